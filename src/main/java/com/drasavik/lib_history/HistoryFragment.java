package com.drasavik.lib_history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.DownloadViewModel;
import com.app.core.MainFragment;
import com.app.core.ObservableLiveData;
import com.app.core.TypeBinder;
import com.app.core.ViewTagKeys;
import com.downloadlab.facebook.video.downloader.R;
import com.ixtetro.DownloadRecord;
import com.ixtetro.LoadUrlEvent;
import com.ixtetro.MediaAddedEvent;
import com.ixtetro.TaskCache;
import com.ixtetro.UrlInputEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's History tab: MainFragment's downloads screen, with the downloads asked for
 * on this screen (TaskCache, newest last) after its rows, refreshed when media is added. A link
 * the screen was opened with (the com.drasavik.extra.url argument, or LoadUrlEvent once the tab
 * exists) is shown in the location bar and handed on as UrlInputEvent, which the main screen
 * answers with its Download dialog.
 */
public final class HistoryFragment extends MainFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        getAdapter().register(DownloadRecord.class, new RecordBinder());
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (savedInstanceState == null && arguments != null) {
            takeIn(arguments.getString("com.drasavik.extra.url"));
        }
    }

    @Override
    protected List<?> rowsOf(List<?> list) {
        List<Object> rows = new ArrayList<>(list);
        rows.addAll(TaskCache.tasks());
        return rows;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUrl(LoadUrlEvent event) {
        takeIn(event.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaAdded(MediaAddedEvent event) {
        ObservableLiveData<List<Object>> downloads = new ViewModelProvider(requireActivity()).get(DownloadViewModel.class).getDownloadLiveData();
        if (downloads.getValue() != null) {
            downloads.setValue(downloads.getValue());
        }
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

    private static final class RecordBinder extends TypeBinder<DownloadRecord, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View row = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, DownloadRecord record) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(record.getTitle() != null ? record.getTitle() : record.getUrl());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(record.getSavePath());
            // The list's SpacingDecoration reads each row's position from this tag.
            holder.itemView.setTag(ViewTagKeys.position, holder.getAdapterPosition());
        }
    }
}
