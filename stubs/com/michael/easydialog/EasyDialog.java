/*
 * Stand-in for the EasyDialog library, which no package registry serves here: a small working
 * replacement with only the members that MainActivity calls, written from those calls. show()
 * puts the layout in a full-screen dialog tinted with the outside colour, places it at the given
 * location on the side that the gravity names, runs the show animations, and, when set, closes on
 * a touch outside it after the dismiss animations.
 */
package com.michael.easydialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class EasyDialog {
    /** Which side of the location the layout is put on. */
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;
    /** The axis of a translation animation. */
    public static final int DIRECTION_X = 0;
    public static final int DIRECTION_Y = 1;

    private final Dialog dialog;
    private final FrameLayout outside;
    private final FrameLayout content;
    private final List<Animator> showAnimators = new ArrayList<>();
    private final List<Animator> dismissAnimators = new ArrayList<>();
    private int[] location = new int[2];
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent;
    private boolean touchOutsideDismiss;
    private boolean dismissing;

    public EasyDialog(Context context) {
        outside = new FrameLayout(context);
        content = new FrameLayout(context);
        // A touch on the layout itself stays there; only one outside it reaches the listener.
        content.setClickable(true);
        outside.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        outside.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (touchOutsideDismiss && event.getAction() == MotionEvent.ACTION_DOWN) dismiss();
                return true;
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(outside);
    }

    public EasyDialog setLayout(View layout) {
        content.removeAllViews();
        content.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        content.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        outside.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setLocation(int[] location) {
        this.location = location.clone();
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        showAnimators.add(translation(direction, duration, values));
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        showAnimators.add(ObjectAnimator.ofFloat(content, "alpha", values).setDuration(duration));
        return this;
    }

    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        dismissAnimators.add(translation(direction, duration, values));
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        dismissAnimators.add(ObjectAnimator.ofFloat(content, "alpha", values).setDuration(duration));
        return this;
    }

    /**
     * No pointer triangle is drawn toward the location here, unlike the EasyDialog library, whose
     * tip dialog carries a small triangle aimed at that point.
     */
    public EasyDialog show() {
        content.getLayoutParams().width = matchParent
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.show();
        // The layout's size is known only once it is laid out.
        outside.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                outside.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                place();
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(showAnimators);
        set.start();
        return this;
    }

    public void dismiss() {
        if (dismissing || !dialog.isShowing()) return;
        dismissing = true;
        if (dismissAnimators.isEmpty()) {
            dialog.dismiss();
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(dismissAnimators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        set.start();
    }

    private Animator translation(int direction, int duration, float... values) {
        String property = direction == DIRECTION_X ? "translationX" : "translationY";
        return ObjectAnimator.ofFloat(content, property, values).setDuration(duration);
    }

    /**
     * Puts the layout beside the location, on the gravity's side, kept inside the screen.
     */
    private void place() {
        int width = content.getWidth();
        int height = content.getHeight();
        int x = location[0] - width / 2;
        int y = location[1];
        if (gravity == GRAVITY_TOP) y = location[1] - height;
        if (gravity == GRAVITY_LEFT || gravity == GRAVITY_RIGHT) {
            x = gravity == GRAVITY_LEFT ? location[0] - width : location[0];
            y = location[1] - height / 2;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        if (!matchParent) params.leftMargin = Math.max(0, Math.min(x, outside.getWidth() - width));
        params.topMargin = Math.max(0, Math.min(y, outside.getHeight() - height));
        content.setLayoutParams(params);
    }
}
