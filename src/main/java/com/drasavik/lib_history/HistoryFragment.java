package com.drasavik.lib_history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.core.MainFragment;
import com.downloadlab.facebook.video.downloader.R;
import com.ixtetro.LoadUrlEvent;
import com.ixtetro.UrlInputEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen's History tab: MainFragment's downloads screen. A link the screen was opened
 * with (the com.drasavik.extra.url argument, or LoadUrlEvent once the tab exists) is shown in the
 * location bar and handed on as UrlInputEvent, which the main screen answers with its Download
 * dialog.
 */
public final class HistoryFragment extends MainFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (savedInstanceState == null && arguments != null) {
            takeIn(arguments.getString("com.drasavik.extra.url"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUrl(LoadUrlEvent event) {
        takeIn(event.getUrl());
    }

    private void takeIn(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        View root = requireView();
        View locationBar = root.findViewById(R.id.location_bar);
        ((TextView) root.findViewById(R.id.location_text)).setText(url);
        locationBar.setVisibility(View.VISIBLE);
        root.findViewById(R.id.location_close_button).setOnClickListener(v -> locationBar.setVisibility(View.GONE));
        EventBus.getDefault().post(new UrlInputEvent(url));
    }
}
