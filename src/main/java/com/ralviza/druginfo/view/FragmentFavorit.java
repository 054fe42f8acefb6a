/*
 * Shows the drugs marked as favorite. When the view is created, it loads them once from DBHandler,
 * binds them to a fast-scrolled RecyclerView, and opens DetailActivity with the tapped drug's id.
 * An empty favorite list shows a hint text in place of the list and scroller. The list is read
 * only here, so changes made elsewhere appear only when a new view is created, for example when
 * MainActivity swaps in a new instance of this fragment.
 */
package com.ralviza.druginfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.druginfo.R;
import com.ralviza.druginfo.component.fastscroller.FastScroller;
import com.ralviza.druginfo.component.fastscroller.LargeAdapter;
import com.ralviza.druginfo.data.DBHandler;
import com.ralviza.druginfo.entity.Drug;

import java.util.ArrayList;
import java.util.List;

public class FragmentFavorit extends Fragment{
    DBHandler dbHandler;
    List<Drug>data_tampil= new ArrayList<>();
    List<Drug>data_asli = new ArrayList<>();

    RecyclerView lv_main;
    LargeAdapter adapterObat;
    FastScroller fastScroller;
    TextView txt_hint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHandler = new DBHandler(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorit, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded once per view; its entries are copied into data_tampil, which the adapter is
        // built with.
        data_asli = dbHandler.getAllDrugFavorite();
        data_tampil.addAll(data_asli);
        lv_main = (RecyclerView)view.findViewById(R.id.lv_main);
        txt_hint = (TextView)view.findViewById(R.id.txt_hint);

        fastScroller = (FastScroller)view.findViewById(R.id.fastscroller);


        adapterObat = new LargeAdapter(data_tampil, new LargeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // position indexes data_tampil, the same list object the adapter was given.
                intent.putExtra("drug_id", data_tampil.get(position).get_id());
                startActivity(intent);
            }
        });
        lv_main.setAdapter(adapterObat);
        lv_main.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        fastScroller.setRecyclerView(lv_main);

        // With zero favorites the hint is shown and both the list and the scroller are hidden;
        // otherwise the reverse. Both branches set all three views, so visibility never depends on
        // layout defaults.
        if (data_asli.size() == 0){
            txt_hint.setVisibility(View.VISIBLE);
            lv_main.setVisibility(View.GONE);
            fastScroller.setVisibility(View.GONE);
        }else{
            txt_hint.setVisibility(View.GONE);
            lv_main.setVisibility(View.VISIBLE);
            fastScroller.setVisibility(View.VISIBLE);
        }

    }
}
