/*
 * Shows a row whose content area is forced to screen width, so the menu laid out beside it is
 * revealed by scrolling horizontally. On release, the scroll distance since the press decides the
 * state: more than 10 px toggles between open and closed, otherwise the row snaps back. The menu
 * width, cached during layout, is the open scroll offset. Layout also wires click handlers on the
 * menu's children and on the content. The listener is told of toggles, menu item positions and
 * content taps.
 */
package com.fenmeria.billconch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.ScreenHelper;

public class SwipeScrollView extends HorizontalScrollView {

    private LinearLayout container;
    private boolean swipe = false;
    private LinearLayout operate;
    private int scrollWidth = 0;
    private int scroll;
    private OnSwipeListener onSwipeListener;

    public SwipeScrollView(Context context) {
        super(context);
    }

    public SwipeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both ids must exist among this view's descendants, or later calls on these fields fail.
        container = findViewById(R.id.swap_item_container);
        operate = findViewById(R.id.swap_item_operate);

        container.setLayoutParams(new LinearLayout.LayoutParams(ScreenHelper.getScreenWidth(getContext()), ViewGroup.LayoutParams.MATCH_PARENT));
        // Measures again so the children use the screen-width parameters just set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Scroll offset at the press, the reference for the release.
            scroll = getScrollX();
        } else

        if (MotionEvent.ACTION_UP == ev.getAction()) {
            // Net drag, e.g. press at 0 and release at 40 gives 40, which toggles.
            scroll = getScrollX() - scroll;
            if (scroll > 10 || scroll < -10) {
                // Target is the opposite state: 0 if the menu was open, the menu width if it was
                // closed.
                scroll = swipe ? 0 : scrollWidth;
                swipe = !swipe;
                if (onSwipeListener != null)
                    onSwipeListener.onSwipe(swipe, this);
                // Closing returns here without handing the release to HorizontalScrollView, while
                // opening goes on to the scroll call below.
                if (!swipe) {
                    smoothScrollTo(scroll, 0);
                    return true;
                }
            } else
                scroll = swipe ? scrollWidth : 0;
            smoothScrollTo(scroll, 0);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Open offset equals the menu's measured width.
        scrollWidth = operate.getMeasuredWidth();
        for (int i = 0; i < operate.getChildCount(); i++) {
            // Copied into a final local so each anonymous listener keeps its own index.
            final int position = i;
            operate.getChildAt(i)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the child's index within the menu.
                            onSwipeListener.onMenuClick(position);
                        }
                    });
        }

        /**
         * Set click for container
         */
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While open, a tap on the content only closes the menu and notifies. It is not
                // forwarded as a click.
                if (swipe) {
                    swipe = false;
                    smoothScrollTo(0, 0);
                    if (onSwipeListener != null)
                        onSwipeListener.onSwipe(swipe, SwipeScrollView.this);
                } else if (onSwipeListener != null)
                    onSwipeListener.onClick();
            }
        });

        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Resets state without notifying the listener.
     */
    public void closeMenu() {
        swipe = false;
        scroll = 0;
        smoothScrollTo(0, 0);
    }

    public interface OnSwipeListener {

        public void onMenuClick(int position);

        /**
         * menuOpen is true after opening, false after closing.
         */
        public void onSwipe(boolean menuOpen, View v);

        public void onClick();

    }

}
