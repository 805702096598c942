/*
 * Lets AutoScrollHelper drive vertical auto-scrolling of a ListView: canTargetScrollVertically
 * reports room in the asked direction, and scrollTargetBy applies only the vertical delta.
 */
package com.app.core;

import android.widget.ListView;

import androidx.core.widget.AutoScrollHelper;
import androidx.core.widget.ListViewCompat;

public class ListViewScrollHelper extends AutoScrollHelper {
    private final ListView listView;

    public ListViewScrollHelper(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        final ListView ListView = listView;
        final int itemCount = ListView.getCount();

        if (itemCount == 0) {
            return false;
        }

        final int childCount = ListView.getChildCount();
        final int firstVisiblePosition = ListView.getFirstVisiblePosition();
        // One past the last shown position; e.g. first position 10 with 5 children gives 15, so a
        // 20-item list can still scroll down.
        final int lastVisiblePosition = firstVisiblePosition + childCount;

        if (direction > 0) {
            // 向下滚动
            if (lastVisiblePosition < itemCount
                    || ListView.getChildAt(childCount - 1).getBottom() > ListView.getHeight()) {
                return true;
            }
        } else if (direction < 0) {
            // 向上滚动
            if (firstVisiblePosition > 0 || ListView.getChildAt(0).getTop() < 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    /**
     * Only dy is forwarded and dx is dropped, matching canTargetScrollHorizontally always being false.
     */
    @Override
    public void scrollTargetBy(int dx, int dy) {
        ListViewCompat.scrollListBy(listView, dy);
    }
}
