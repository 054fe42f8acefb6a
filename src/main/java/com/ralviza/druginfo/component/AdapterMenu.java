/*
 * Feeds a caller-owned list of NavMenuItem entries to a navigation list view. Each row's layout is
 * chosen by the item's type code: a header with text, an icon row with text and image, or a
 * separator. The list is held rather than copied, so the caller's later changes appear once the
 * view refreshes.
 */
package com.ralviza.druginfo.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviza.druginfo.R;

import java.util.List;

public class AdapterMenu extends BaseAdapter {

    List<NavMenuItem> data;
    Context context;
    LayoutInflater inflater;

    public AdapterMenu(Context c, List<NavMenuItem> data) {
        context = c;
        this.data = data;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() { return data.size(); }

    @Override
    public Object getItem(int i) { return data.get(i); }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) { return 0; }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v;
        // type 0: header, type 1: item with icon, anything else: separator
        if(data.get(i).getType() == 0){
            // A fresh view is inflated on every call and the recycled view argument is ignored, so
            // rows are never reused.
            v = inflater.inflate(R.layout.item_menu_header, null);
            TextView txtTitle = (TextView) v.findViewById(R.id.txt_title);
            txtTitle.setText(data.get(i).getText());
        } else if(data.get(i).getType() == 1){
            v = inflater.inflate(R.layout.item_menu_icon, null);

            TextView txtTitle = (TextView) v.findViewById(R.id.txt_title);
            ImageView imgIcon = (ImageView) v.findViewById(R.id.img_icon);
            if(data.get(i).isSelected()){
                txtTitle.setText(data.get(i).getText());
                imgIcon.setImageResource(data.get(i).getIcon());
            } else {
                txtTitle.setText(data.get(i).getText());
                imgIcon.setImageResource(data.get(i).getIcon());
            }

        } else {
            // Any type other than 0 or 1, for example 2, falls through to this separator layout.
            v = inflater.inflate(R.layout.item_menu_sparator, null);
        }
        return v;
    }
}
