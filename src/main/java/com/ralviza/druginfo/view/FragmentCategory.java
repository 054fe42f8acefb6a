/*
 * Lists drugs by category. When the view is created, it loads every drug with its category into a
 * master list, copies that into the displayed list, and fills a spinner with all stored categories
 * plus a trailing ALL entry. Choosing a spinner entry rebuilds the displayed list from the master
 * list by substring match on each drug's category text, then tells the adapter to redraw. Loading
 * is signalled through NotificationCenter with id 1 before the work and id 2 after it, which
 * MainActivity maps to showing and hiding its progress wheel. Tapping a row opens DetailActivity
 * with that drug's id.
 */
package com.ralviza.druginfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.druginfo.R;
import com.ralviza.druginfo.component.fastscroller.FastScroller;
import com.ralviza.druginfo.component.fastscroller.LargeAdapter;
import com.ralviza.druginfo.data.DBHandler;
import com.ralviza.druginfo.data.NotificationCenter;
import com.ralviza.druginfo.entity.Category;
import com.ralviza.druginfo.entity.Drug;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FragmentCategory extends Fragment {
    DBHandler dbHandler;
    /**
     * Rows currently shown. This list is handed to LargeAdapter and read by the click listener, so
     * filtering clears and refills this same object rather than replacing it.
     */
    List<Drug> data_tampil = new ArrayList<>();
    /**
     * Unfiltered result of getAllDrugCategory; every filter pass reads from it and never changes
     * it.
     */
    List<Drug> data_asli = new ArrayList<>();
    List<Category>categories = new ArrayList<>();
    RecyclerView lv_main;
    Spinner spn_category;
    LargeAdapter adapterObat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHandler = new DBHandler(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Signals that loading has started; the matching id 2 is posted at the end of this method.
        NotificationCenter.getInstance().postNotificationName(1);
        data_asli = dbHandler.getAllDrugCategory();
        data_tampil.addAll(data_asli);


        try {
            // On SQLException the list stays the empty default and no ALL entry is added, so the
            // spinner has nothing to pick.
            categories = dbHandler.categorieD.queryForAll();
            // ALL is appended after the queried rows, so it is the last spinner entry, and
            // selection 0 below lands on the first stored category when there is one.
            categories.add(new Category("ALL", "ALL"));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        lv_main = (RecyclerView)view.findViewById(R.id.lv_main);
        spn_category = (Spinner)view.findViewById(R.id.spn_category);
        AdapterSpinner spinnerAdapter = new AdapterSpinner(getActivity(), categories);
        spn_category.setAdapter(spinnerAdapter);
        spn_category.setSelection(0);
        spn_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                NotificationCenter.getInstance().postNotificationName(1);
                // The selected Category's getCategory text drives the filter; an ALL entry leads
                // to the unfiltered branch.
                filterCategory(((Category) spn_category.getSelectedItem()).getCategory());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        adapterObat = new LargeAdapter(data_tampil, new LargeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // position indexes data_tampil, which matches the shown rows because filtering
                // refills that list before notifying the adapter.
                intent.putExtra("drug_id", data_tampil.get(position).get_id());
                startActivity(intent);
            }
        });
        lv_main.setAdapter(adapterObat);
        lv_main.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        FastScroller fastScroller = (FastScroller)view.findViewById(R.id.fastscroller);
        fastScroller.setRecyclerView(lv_main);

        NotificationCenter.getInstance().postNotificationName(2);
    }

    private void filterCategory(String title) {
        // A null title restores the full list without any matching.
        if (title == null){
            data_tampil.clear();
            data_tampil.addAll(data_asli);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationCenter.getInstance().postNotificationName(2);
                    adapterObat.notifyDataSetChanged();
                }
            });
            return;
        }
        // Example: the title "¤ Oral" is stripped to "Oral" and keeps each drug whose
        // getCategoryCompare text contains it anywhere; an empty title or ALL falls to the else
        // branch.
        if (TextUtils.isEmpty(title) == false && title.equals("ALL") == false) {
            data_tampil.clear();
            for (int x=0;x<data_asli.size();x++){
                // Drugs with no category are logged by name and left out of the filtered list.
                if (data_asli.get(x).getCategory() == null){
                    Log.e("Null", data_asli.get(x).getName());
                }else if(data_asli.get(x).getCategoryCompare().contains(title.replaceAll("¤ ", ""))){
                    data_tampil.add(data_asli.get(x));
                }
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Redraws first, then posts id 2 so the host hides its loading wheel.
                        adapterObat.notifyDataSetChanged();
                        NotificationCenter.getInstance().postNotificationName(2);
                    }
                });
            }
        } else {
            // Empty title or ALL: copy every drug back into the displayed list.
            data_tampil.clear();
            data_tampil.addAll(data_asli);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationCenter.getInstance().postNotificationName(2);
                    adapterObat.notifyDataSetChanged();
                }
            });
        }
    }
}
