/*
 * Searches drugs by text. The view starts with every drug from DBHandler, and each edit of the
 * search field queries the database again: getAllDrug(title) for non-empty text, getAllDrug() for
 * empty text. The result refills the displayed list and the adapter is told to redraw. Loading is
 * signalled through NotificationCenter with id 1 before a query and id 2 after it, and a tapped
 * row opens DetailActivity with that drug's id. A helper can also schedule one rerun of the
 * current filter from a background thread after a countdown.
 */
package com.ralviza.druginfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.druginfo.R;
import com.ralviza.druginfo.component.fastscroller.FastScroller;
import com.ralviza.druginfo.component.fastscroller.LargeAdapter;
import com.ralviza.druginfo.data.DBHandler;
import com.ralviza.druginfo.data.NotificationCenter;
import com.ralviza.druginfo.entity.Drug;

import java.util.ArrayList;
import java.util.List;

public class FragmentSearch extends Fragment{
    EditText edt_search;
    DBHandler dbHandler;
    List<Drug>data_tampil= new ArrayList<>();
    RecyclerView lv_main;
    LargeAdapter adapterObat;
    /**
     * Countdown steps for startTimer, 200 ms each; it is decremented and never reset, so it holds
     * 5 only until the first timer run ends.
     */
    int limit = 5;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHandler = new DBHandler(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_rec, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NotificationCenter.getInstance().postNotificationName(1);
        // Assigned before the adapter is built, so the adapter and the click listener start from
        // this same list object; later filtering clears and refills it in place.
        data_tampil = dbHandler.getAllDrug();
        lv_main = (RecyclerView)view.findViewById(R.id.lv_main);
        edt_search = (EditText)view.findViewById(R.id.edt_search);



        adapterObat = new LargeAdapter(data_tampil, new LargeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("drug_id", data_tampil.get(position).get_id());
                startActivity(intent);
            }
        });
        lv_main.setAdapter(adapterObat);
        lv_main.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        FastScroller fastScroller = (FastScroller)view.findViewById(R.id.fastscroller);
        fastScroller.setRecyclerView(lv_main);
        NotificationCenter.getInstance().postNotificationName(2);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke runs a database query on the calling thread; id 1 shows the
                // host's loading wheel until filterTitle posts id 2.
                NotificationCenter.getInstance().postNotificationName(1);
                // The whole current field text is used, so deleting down to empty restores the
                // full list.
                filterTitle(edt_search.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void filterTitle(String title) {
        // Empty text reloads every drug; otherwise the matching is left to the database through
        // getAllDrug(title).
        if (TextUtils.isEmpty(title)) {
            List<Drug> finalData = dbHandler.getAllDrug();
            data_tampil.clear();
            data_tampil.addAll(finalData);
            // runOnUiThread keeps the adapter update on the main thread even when this runs from
            // the timer thread through finishTimer.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationCenter.getInstance().postNotificationName(2);
                    adapterObat.notifyDataSetChanged();
                }
            });
        } else {
            List<Drug> finalData = dbHandler.getAllDrug(title);
            data_tampil.clear();
            data_tampil.addAll(finalData);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterObat.notifyDataSetChanged();
                        NotificationCenter.getInstance().postNotificationName(2);
                    }
                });
            }
        }
    }


    /**
     * Example: with limit at 5, the thread sleeps five times, about one second, then calls
     * finishTimer. If limit is already 0, the loop is skipped and finishTimer runs at once. An
     * InterruptedException is printed and the step still counts.
     */
    private void startTimer(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (limit > 0){
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    limit = limit-1;
                }
                finishTimer();
            }
        }).start();
    }

    private void finishTimer(){
        // Skips the refilter once the fragment is detached; filterTitle then posts its UI work
        // back to the main thread.
        if(getActivity()  != null) {
            filterTitle(edt_search.getText().toString());
        }
    }
}
