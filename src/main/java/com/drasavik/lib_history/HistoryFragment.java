package com.drasavik.lib_history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloadlab.facebook.video.downloader.R;
import com.ixtetro.DownloadRecord;
import com.ixtetro.LoadUrlEvent;
import com.ixtetro.MediaAddedEvent;
import com.ixtetro.TaskCache;
import com.ixtetro.UrlInputEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The main screen's History tab (fragment_history2): the downloads asked for (TaskCache), newest
 * last, refreshed when media is added. A link the screen was opened with (the
 * com.drasavik.extra.url argument, or LoadUrlEvent once the tab exists) is shown in the location
 * bar and handed on as UrlInputEvent, which the main screen answers with its Download dialog.
 */
public final class HistoryFragment extends Fragment {

    private View locationBar;
    private TextView locationText;
    private final RecordAdapter adapter = new RecordAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history2, container, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle("History");
        locationBar = root.findViewById(R.id.location_bar);
        locationText = root.findViewById(R.id.location_text);
        root.findViewById(R.id.location_close_button).setOnClickListener(v -> locationBar.setVisibility(View.GONE));
        locationBar.setVisibility(View.GONE);
        root.findViewById(R.id.tutorial_view).setVisibility(View.GONE);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (savedInstanceState == null && arguments != null) {
            takeIn(arguments.getString("com.drasavik.extra.url"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUrl(LoadUrlEvent event) {
        takeIn(event.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaAdded(MediaAddedEvent event) {
        adapter.notifyDataSetChanged();
    }

    private void takeIn(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        locationText.setText(url);
        locationBar.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new UrlInputEvent(url));
    }

    private static final class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DownloadRecord record = TaskCache.tasks().get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(record.getTitle() != null ? record.getTitle() : record.getUrl());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(record.getSavePath());
        }

        @Override
        public int getItemCount() {
            List<DownloadRecord> tasks = TaskCache.tasks();
            return tasks.size();
        }
    }
}
