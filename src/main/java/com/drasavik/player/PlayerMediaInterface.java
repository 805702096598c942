/*
 * Wraps one MediaPlayer at a time for the Jzvd player. prepare drops the old player and starts an
 * asynchronous prepare, and MediaPlayer's callbacks are reposted to the main thread and handed to
 * whichever player is Jzvd.current at that moment. The prepared flag keeps playback calls away
 * from a player that is not ready.
 */
package com.drasavik.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.app.core.UrlSelector;
import com.app.core.VideoPlayer2;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * The player's engine over Android's MediaPlayer. It reports prepared, errors, completion and
 * buffering to the player that plays now, on the main thread.
 */
public class PlayerMediaInterface extends VideoPlayer2 implements JZMediaInterface,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    /**
     * Kept apart from the MediaPlayer so that a surface handed over before prepare is still
     * applied to the next player.
     */
    private Surface surface;
    /**
     * Set only in onPrepared and cleared in release. Until it is set, start, pause, stop and seek
     * do nothing, and the position and duration reads give 0.
     */
    private boolean prepared;

    @Override public void prepare(String url, String title) {
        // Releasing first means a new link never leaves the previous MediaPlayer playing or
        // holding its resources.
        release();
        renderer = new UrlSelector(url, title);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        try {
            // The selected value of the new UrlSelector is cast to String and used as the data
            // source.
            mediaPlayer.setDataSource((String) renderer.getSelectedValue());
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A missing or unreadable file: the player shows its error layout.
            mainHandler.post(() -> {
                if (Jzvd.current != null) Jzvd.current.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            });
        }
    }

    @Override public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mainHandler.post(() -> {
            // Jzvd.current is read when the posted work runs, so a player that was replaced or
            // cleared in the meantime is skipped.
            if (Jzvd.current != null) Jzvd.current.onPrepared();
        });
    }

    @Override public void onCompletion(MediaPlayer mp) {
        mainHandler.post(() -> {
            if (Jzvd.current != null) Jzvd.current.onCompletion();
        });
    }

    @Override public boolean onError(MediaPlayer mp, int what, int extra) {
        mainHandler.post(() -> {
            if (Jzvd.current != null) Jzvd.current.onError(what, extra);
        });
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true;
    }

    @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mainHandler.post(() -> {
            if (Jzvd.current != null) Jzvd.current.setBufferProgress(percent);
        });
    }

    @Override public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override public void start() {
        if (prepared) mediaPlayer.start();
    }

    @Override public void pause() {
        if (prepared) mediaPlayer.pause();
    }

    @Override public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override public void stop() {
        if (prepared) mediaPlayer.stop();
    }

    @Override public void seekTo(long timeMs) {
        // MediaPlayer seeks take an int, so the millisecond position is narrowed.
        if (prepared) mediaPlayer.seekTo((int) timeMs);
    }

    @Override public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0L;
    }

    @Override public void setVolume(float left, float right) {
        if (mediaPlayer != null) mediaPlayer.setVolume(left, right);
    }

    @Override public void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
