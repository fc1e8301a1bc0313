// Stand-in for the swipe list library, which no registry here serves: wraps each row's content in
// a row that also holds the menu that SwipeMenuListView opens on a swipe.
package com.baoyz.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public abstract class BaseSwipeListAdapter extends BaseAdapter {

    public abstract ContentViewWrapper getViewAndReusable(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SwipeMenuListView list = (SwipeMenuListView) parent;
        View content = convertView == null ? null : ((LinearLayout) convertView).getChildAt(list.contentIndex());
        ContentViewWrapper wrapper = getViewAndReusable(position, content, parent);
        LinearLayout row = (LinearLayout) convertView;
        if (!wrapper.reUsable) {
            row = new LinearLayout(parent.getContext());
            wrapper.view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(wrapper.view);
        }
        if (row.getChildCount() > 1)
            row.removeViewAt(1 - list.contentIndex());
        final SwipeMenu menu = new SwipeMenu();
        list.menuCreator.create(menu);
        LinearLayout menuView = new LinearLayout(parent.getContext());
        menuView.setVisibility(View.GONE);
        for (int i = 0; i < menu.items.size(); i++) {
            final int index = i;
            View item = menu.items.get(i).createView(parent.getContext());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((View) v.getParent()).setVisibility(View.GONE);
                    // The stub always hides the menu before calling the listener and ignores its
                    // result, unlike the library, which closes the menu only when the listener
                    // returns false.
                    list.menuItemClickListener.onMenuItemClick(position, menu, index);
                }
            });
            menuView.addView(item);
        }
        row.addView(menuView, 1 - list.contentIndex());
        return row;
    }
}
