/*
 * Declares operations on a tab: visibility and enabled state, text, indicator colour, progress,
 * badge count, selection, click action, result display, tab limit, and reset, clear and refresh.
 */
package com.app.core;

import android.view.View;

public interface TabController {
    void hide();

    void show();

    void setVisible(boolean z);

    void setEnabled(boolean z);

    void setIndicatorColor(int i);

    void setTabText(String str, boolean z);

    void setTabView(View view);

    void setProgress(int i);

    void setBadgeCount(int i);

    void reset();

    void clear();

    void refresh();

    void setSelectedPosition(int i);

    void setOnClickAction(ResultSupplier<Unit> onClickAction);

    void showResult(SealedResult result);

    void setMaxTabs(int i);
}
