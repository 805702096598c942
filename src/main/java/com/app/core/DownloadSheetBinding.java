package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** View binding of download_sheet, the quit prompt's sheet. */
public final class DownloadSheetBinding {

    private final View root;
    public final TextView videoDownloader;
    public final TextView justSupportFacebook;
    public final TextView downloadFromWebsite;
    public final TextView buttonDownload;
    public final TextView tvQuit;

    private DownloadSheetBinding(View root) {
        this.root = root;
        videoDownloader = root.findViewById(R.id.video_downloader);
        justSupportFacebook = root.findViewById(R.id.just_support_facebook);
        downloadFromWebsite = root.findViewById(R.id.download_from_website);
        buttonDownload = root.findViewById(R.id.button_download);
        tvQuit = root.findViewById(R.id.tv_quit);
    }

    public View getRoot() {
        return root;
    }

    public static DownloadSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.download_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DownloadSheetBinding(root);
    }
}
