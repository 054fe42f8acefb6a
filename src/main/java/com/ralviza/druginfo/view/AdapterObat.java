/*
 * Feeds a list of Drug rows into a list view and gives it an alphabetical fast-scroll index.
 * getView reuses row views through a ViewHolder stored as the view's tag, sets each row's name and
 * colours the divider of the final row only. getSections turns the 27-character index string into
 * one-letter labels. getPositionForSection maps a label index back to the first matching row. The
 * constructor stores the caller's list reference, so every call reads whatever that list holds at
 * that moment.
 */
package com.ralviza.druginfo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralviza.druginfo.R;
import com.ralviza.druginfo.component.StringMatcher;
import com.ralviza.druginfo.entity.Drug;

import java.util.ArrayList;
import java.util.List;

public class AdapterObat extends BaseAdapter implements SectionIndexer {

    Context context;
    LayoutInflater inflater;
    List<Drug> data = new ArrayList<Drug>();
    /**
     * Index labels: position 0 is "#" for names that start with a digit, and positions 1 to 26 are
     * the letters A to Z in order.
     */
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public AdapterObat(Context context, List<Drug> data) {
        this.context = context;
        // Replaces the empty list from the field initializer, so the adapter and the caller share
        // one list object.
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder rowView;
        // Child views are inflated and looked up only for a fresh row; a recycled view already
        // carries its ViewHolder as its tag.
        if(view == null){
            rowView = new ViewHolder();
            view = inflater.inflate(R.layout.fragment_drug_item, null);
            rowView.v_garis2 = view.findViewById(R.id.v_garis2);
            rowView.txt_title = (TextView) view.findViewById(R.id.txt_nama);
            view.setTag(rowView);
        }

        rowView = (ViewHolder)view.getTag();
        // Binding runs for recycled views too, so a reused row never keeps the name of the
        // position it showed before.
        rowView.txt_title.setText(data.get(i).getName());

        // only the last row shows the bottom divider
        if(getCount()-1==i)
            rowView.v_garis2.setBackgroundColor(Color.BLACK);
        else
            rowView.v_garis2.setBackgroundColor(Color.parseColor("#00FFFFFF"));

        return view;
    }

    /**
     * Caches the title and divider views of one inflated row, so findViewById runs once per
     * inflated row rather than once per bind.
     */
    static class ViewHolder{
        public TextView txt_title;
        public View v_garis2;
    }


    @Override
    public Object[] getSections() {
        // Builds a new array on each call, one single-character string per index character:
        // sections[0] is "#", sections[1] is "A" and sections[26] is "Z".
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;

    }

    /**
     * Returns the list position of the first row that matches, by list order, under
     * StringMatcher.match; e.g. a request for section 3 ("C") when no name starts with C but some
     * start with B returns the first B row. When no section down to 0 matches, including on an
     * empty list, the result is 0.
     */
    @Override
    public int getPositionForSection(int section) {

        // walk back from the requested section until one has a matching item;
        // section 0 ("#") matches names starting with a digit
        for (int i=section; i>=0; i--){
                for (int j=0; j<getCount(); j++){
                    // a row with a null or empty name has no first character to match
                    if (data.get(j).getName() == null || data.get(j).getName().isEmpty())
                        continue;

                    // For "#", row j is tested against each digit string "0" to "9" before the
                    // next row is tried, so the earliest row that starts with any digit is
                    // returned.
                    if(i == 0){
                        for (int k=0; k<=9; k++) {
                            if(data.get(j).getName() != null) {
                                if (StringMatcher.match(String.valueOf(data.get(j).getName().charAt(0)), String.valueOf(k)))
                                    return j;
                            } else if (data.get(j).getName() != null
                                    && StringMatcher.match(String.valueOf(data.get(j).getName().charAt(0)), String.valueOf(k))) {
                                return j;
                            }

                            if (StringMatcher.match(String.valueOf(data.get(j).getName().charAt(0)), String.valueOf(k)))
                                return j;
                        }
                    }else {
                        // Letter sections compare the first character of the name with the label
                        // character at the same index in mSections.
                        if (StringMatcher.match(String.valueOf(data.get(j).getName().charAt(0)), String.valueOf(mSections.charAt(i))))
                            return j;
                    }

            }
        }

        return 0;

    }

    /**
     * Reports section 0 for every position.
     */
    @Override
    public int getSectionForPosition(int position) {

        return 0;
    }
}
