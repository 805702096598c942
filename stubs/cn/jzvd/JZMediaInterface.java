// Stand-in for JiaoZiVideoPlayer's media engine interface (cn.jzvd), as the app's shrunk build
// names it. The app's engine (com.drasavik.player.PlayerMediaInterface) implements it; Jzvd calls it.
package cn.jzvd;

import android.view.Surface;

public interface JZMediaInterface {
    /** Opens the url; the engine reports back through Jzvd.onPrepared / onError / onCompletion. */
    void prepare(String url, String title);

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(long timeMs);

    long getCurrentPosition();

    long getDuration();

    void setSurface(Surface surface);

    void setVolume(float left, float right);

    void release();
}
