/*
 * Binds a list of drugs to a RecyclerView, showing each drug's name in a row and giving the fast
 * scroller the name's first character as bubble text. Taps on a row pass the bound position to an
 * optional listener. The second divider view is black only on the last row and transparent on the
 * others, so only the bottom of the list gets a visible line.
 */
package com.ralviza.druginfo.component.fastscroller;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.druginfo.R;
import com.ralviza.druginfo.entity.Drug;

import java.util.List;

public final class LargeAdapter
        extends RecyclerView.Adapter<LargeAdapter.ViewHolder>
        implements BubbleTextGetter {
    /**
     * The caller's list is kept as given, so changes to it must be followed by the usual adapter
     * notify calls.
     */
    private final List<Drug> items;
    private ItemClickListener listener;

    public LargeAdapter(List<Drug> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override public
    ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragment_drug_item, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(final ViewHolder holder,
                                           final int position) {
        holder.setTitle(items.get(position).getName());
        // The colour is set in both branches because recycled holders keep whatever colour their
        // previous row had.
        if (getItemCount()-1 == position){
            holder.line2.setBackgroundColor(Color.BLACK);
        } else {
            // This ARGB value has alpha 00, so the divider is fully transparent.
            holder.line2.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, taps are silently ignored.
                if (listener != null){
                    // The position is the one captured at bind time, so it stays correct only if
                    // rows are rebound after items move.
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * The name's first character, or an empty bubble when the name is null or empty.
     */
    @Override public String getTextToShowInBubble(int position) {
        String name = items.get(position).getName();
        return name == null || name.isEmpty() ? "" : Character.toString(name.charAt(0));
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txt_title;
        public final View           line1;
        public final View           line2;
        public final RelativeLayout rl_item;

        /**
         * The constructor is private, so only the enclosing adapter can create holders.
         */
        private ViewHolder(View v) {
            super(v);
            txt_title = (TextView) v.findViewById(R.id.txt_nama);
            line1 = v.findViewById(R.id.v_garis1);
            line2 = v.findViewById(R.id.v_garis2);
            rl_item = (RelativeLayout) v.findViewById(R.id.rl_item);
        }

        public void setTitle(CharSequence text) {
            txt_title.setText(text);
        }
    }

    public interface ItemClickListener{
        public void onItemClick(int position);
    }
}
