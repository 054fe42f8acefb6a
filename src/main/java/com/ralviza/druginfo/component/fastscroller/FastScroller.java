package com.ralviza.druginfo.component.fastscroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A bar beside a list: its handle follows the list as it scrolls, and dragging the handle scrolls
 * the list, with a bubble that shows the adapter's BubbleTextGetter text for the row reached.
 */
public class FastScroller extends LinearLayout {
    private static final int HANDLE_COLOR = 0xFF80CBC4;
    private static final int HANDLE_DRAG_COLOR = 0xFF00796B;

    private final TextView bubble;
    private final View handle;
    private RecyclerView recyclerView;
    private int height;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        bubble = new TextView(context);
        bubble.setBackgroundColor(HANDLE_DRAG_COLOR);
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(24);
        bubble.setGravity(Gravity.CENTER);
        bubble.setVisibility(INVISIBLE);
        addView(bubble, new LayoutParams((int) (48 * density), (int) (48 * density)));
        handle = new View(context);
        handle.setBackgroundColor(HANDLE_COLOR);
        LayoutParams handleParams = new LayoutParams((int) (8 * density), (int) (40 * density));
        handleParams.leftMargin = (int) (4 * density);
        addView(handle, handleParams);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (bubble.getVisibility() == VISIBLE) return;
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                float proportion = range <= 0 ? 0 : rv.computeVerticalScrollOffset() / (float) range;
                setPosition(height * proportion);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the handle's column starts a drag; the rest goes on to the list below.
                if (event.getX() < handle.getX()) return false;
                handle.setBackgroundColor(HANDLE_DRAG_COLOR);
                bubble.setVisibility(VISIBLE);
                // falls through: the press also moves the handle and the list
            case MotionEvent.ACTION_MOVE:
                setPosition(event.getY());
                scrollListTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setBackgroundColor(HANDLE_COLOR);
                bubble.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The height of the bar stands for the whole list: y at a third of it scrolls to the row a
     * third of the way down.
     */
    private void scrollListTo(float y) {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || height == 0) return;
        float proportion = Math.max(0, Math.min(1, y / height));
        int position = Math.min((int) (proportion * adapter.getItemCount()), adapter.getItemCount() - 1);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        if (adapter instanceof BubbleTextGetter) {
            bubble.setText(((BubbleTextGetter) adapter).getTextToShowInBubble(position));
        }
    }

    private void setPosition(float y) {
        handle.setY(clamp(y - handle.getHeight() / 2f, height - handle.getHeight()));
        bubble.setY(clamp(y - bubble.getHeight(), height - bubble.getHeight()));
    }

    private static float clamp(float value, float max) {
        return Math.max(0, Math.min(value, max));
    }
}
