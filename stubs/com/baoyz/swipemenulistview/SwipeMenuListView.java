// Stand-in for the swipe list library, which no registry here serves: a ListView whose rows open
// their menu on a sideways swipe (toward the side the menu sticks to) and close it on the other.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    SwipeMenuCreator menuCreator;
    OnMenuItemClickListener menuItemClickListener;
    // 0: the menu sticks to the row's right end, 1: to its left end
    private int mMenuStickTo;
    private float downX;
    private float downY;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setmMenuStickTo(int menuStickTo) {
        mMenuStickTo = menuStickTo;
    }

    int contentIndex() {
        return mMenuStickTo == 1 ? 1 : 0;
    }

    // a touch lifted far enough sideways, more than up or down, opens or closes the row's menu
    // and reaches the rows as a cancel, not as a tap
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        float dx = event.getX() - downX;
        if (event.getActionMasked() != MotionEvent.ACTION_UP || Math.abs(dx) <= Math.abs(event.getY() - downY)
                || Math.abs(dx) <= ViewConfiguration.get(getContext()).getScaledTouchSlop())
            return super.dispatchTouchEvent(event);
        int position = pointToPosition((int) downX, (int) downY);
        if (position != INVALID_POSITION) {
            ViewGroup row = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
            boolean towardMenu = (dx < 0) == (mMenuStickTo != 1);
            row.getChildAt(1 - contentIndex()).setVisibility(towardMenu ? View.VISIBLE : View.GONE);
        }
        event.setAction(MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(event);
    }
}
