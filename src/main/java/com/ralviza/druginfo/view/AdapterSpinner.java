package com.ralviza.druginfo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviza.druginfo.R;
import com.ralviza.druginfo.entity.Category;

import java.util.List;

public class AdapterSpinner extends BaseAdapter {

    Context context;
    List<Category> data;
    LayoutInflater inflater;

    public AdapterSpinner(Context context, List<Category> data) {
        this.context = context;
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
        // Every entry reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call, and the recycled view passed in is not reused.
        view = inflater.inflate(R.layout.fragment_category_item_spinner,null);
        TextView txt_category = (TextView) view.findViewById(R.id.txt_category);
        // replaceAll reads its first argument as a regular expression; here it holds only literal
        // characters, so each such pair is removed from the value, and a null value would throw.
        txt_category.setText(data.get(i).getValue().replaceAll("\u00a4 ",""));
        return view;
    }
}
