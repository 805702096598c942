/*
 * Data-binding class for the download_item layout that holds the layout's views as final fields
 * and two bindable variables, a CalendarEvent and a HistoryViewHolder callback. Instances come
 * from inflate, which delegates to ViewDataBinding.inflateInternal with the default binding
 * component unless one is passed in. Concrete subclasses implement bindVideo and bindCallback to
 * set those variables.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drasavik.lib_history.widget.DownloadProgressView;

public abstract class DownloadItemBinding extends ViewDataBinding {

    @Bindable
    protected CalendarEvent video;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final DownloadProgressView progressView;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;
    @Bindable
    protected HistoryListAdapter.HistoryViewHolder callback;

    /**
     * The parameter order differs from the field order: the root layout comes first and the status
     * icon second to last, so callers must pass the views in exactly this sequence.
     */
    protected DownloadItemBinding(Object bindingComponent, View view, int i2, RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, DownloadProgressView downloadProgressView, TextView textView, TextView textView2, ImageView imageView4, TextView textView3) {
        super(bindingComponent, view, i2);
        this.rootLayout = relativeLayout;
        this.thumbnail = imageView;
        this.moreButton = imageView2;
        this.deleteButton = imageView3;
        this.progressView = downloadProgressView;
        this.titleText = textView;
        this.sizeText = textView2;
        this.statusIcon = imageView4;
        this.timeText = textView3;
    }

    /**
     * The boolean z is passed on as inflateInternal's attach-to-parent flag, and obj as the
     * binding component.
     */
    @Deprecated
    public static DownloadItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (DownloadItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R_layout.download_item, viewGroup, z, obj);
    }

    /**
     * Supplies the application-wide default binding component from DataBindingUtil.
     */
    public static DownloadItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public abstract void bindCallback(@Nullable HistoryListAdapter.HistoryViewHolder historyViewHolder);

    public abstract void bindVideo(@Nullable CalendarEvent downloadTask3);
}
