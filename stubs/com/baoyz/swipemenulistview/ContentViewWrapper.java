// Stand-in for the swipe list library, which no registry here serves: a row's content view, and
// whether it is the recycled one that it was given.
package com.baoyz.swipemenulistview;

import android.view.View;

public class ContentViewWrapper {
    View view;
    boolean reUsable;

    public ContentViewWrapper(View view, boolean reUsable) {
        this.view = view;
        this.reUsable = reUsable;
    }
}
