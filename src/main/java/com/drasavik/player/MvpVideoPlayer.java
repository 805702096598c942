/*
 * Subclasses JzvdStd so that each overridden callback runs the base behaviour first and then tells
 * the listener. The listener may be unset, so every call is null-checked. Mute is kept in a field
 * and pushed to the shared media interface both when it is set and when playback is prepared,
 * while lock hides p and swallows clicks.
 */
package com.drasavik.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.f;

/**
 * The player view of MvpVideoView: a JzvdStd that reports its states, progress and errors to the
 * view's controls through PlayerListener, and keeps the mute and lock choices.
 */
public class MvpVideoPlayer extends JzvdStd {

    public interface PlayerListener {
        void onPlayerStarted();

        void onBufferingUpdate(int percent);

        void onProgressUpdate(int progress, long max, long duration);

        void updateCurrentTime(String progressTime);

        void onPlayerStopped();

        void onPlayerPlaying();

        void onPlayerCompleted();

        void showPlayIcon();

        void showErrorLayout();
    }

    /**
     * Null until setVideoPlayerListener is called, and until then the callbacks only run the base
     * behaviour.
     */
    private PlayerListener listener;
    private boolean mute;
    private boolean lock;

    public MvpVideoPlayer(Context context) {
        super(context);
    }

    public MvpVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        p.setVisibility(lock ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Reads the shared Jzvd.mediaInterface and sets the volume only when it exists and m is
     * neither STATE_NORMAL nor STATE_ERROR; otherwise the choice waits in mute.
     */
    private void applyVolume() {
        JZMediaInterface media = Jzvd.mediaInterface;
        if (media != null && m != STATE_NORMAL && m != STATE_ERROR) {
            float volume = mute ? 0f : 1f;
            media.setVolume(volume, volume);
        }
    }

    @Override public void onPrepared() {
        // Runs before super.onPrepared so the chosen volume is in place before the base class goes
        // on.
        applyVolume();
        super.onPrepared();
        if (listener != null) listener.onPlayerStarted();
    }

    @Override public void i() {
        super.i();
        if (listener != null) listener.onPlayerPlaying();
    }

    @Override public void j() {
        super.j();
        if (listener != null) {
            listener.showPlayIcon();
            listener.onPlayerStopped();
        }
    }

    @Override public void onStateError() {
        super.onStateError();
        if (listener != null) listener.showErrorLayout();
    }

    @Override public void onStateAutoComplete() {
        // Completion shows the play icon before reporting the end, in the same order as j().
        super.onStateAutoComplete();
        if (listener != null) {
            listener.showPlayIcon();
            listener.onPlayerCompleted();
        }
    }

    @Override public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (listener != null) listener.onProgressUpdate(progress, position, duration);
    }

    @Override public void setBufferProgress(int percent) {
        super.setBufferProgress(percent);
        if (listener != null) listener.onBufferingUpdate(percent);
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        JZMediaInterface media = Jzvd.mediaInterface;
        // Only drags by the user update the time label. Progress 25 with a 200000 ms duration
        // gives 25 * 200000 / 100 = 50000 ms, which is passed through f.a.
        if (fromUser && listener != null && media != null) {
            listener.updateCurrentTime(f.a(progress * media.getDuration() / 100));
        }
    }

    @Override public void onClick(View v) {
        // While locked, every click is dropped before the base class sees it.
        if (lock) return;
        super.onClick(v);
    }
}
