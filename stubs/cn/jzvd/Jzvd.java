// Stand-in for JiaoZiVideoPlayer's base player view (cn.jzvd.Jzvd), with the member names of the
// app's shrunk build: a plain FrameLayout holding a TextureView, a start button and the player
// state, driving the engine set with setMediaInterface (the app's PlayerMediaInterface, over
// Android's MediaPlayer). Only the members the app calls, plus the hooks its player overrides.
package cn.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

public class Jzvd extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        TextureView.SurfaceTextureListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    /** Orientation asked for while playing full screen (sensor by default). */
    public static int c = 4;

    public static JZMediaInterface mediaInterface;
    public static Jzvd current;

    /** Player state, one of the STATE_ values. */
    public int m = STATE_NORMAL;
    /** Screen kind given to setUp. */
    public int n;
    /** Start / pause button. */
    public ImageView p;

    protected String url;
    protected String title;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override public void run() {
            if (m != STATE_PLAYING || mediaInterface == null) return;
            long position = mediaInterface.getCurrentPosition();
            long duration = mediaInterface.getDuration();
            onProgress(duration > 0 ? (int) (position * 100 / duration) : 0, position, duration);
            handler.postDelayed(this, 300);
        }
    };

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        p = new ImageView(context);
        p.setImageResource(android.R.drawable.ic_media_play);
        p.setOnClickListener(this);
        addView(p, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void setMediaInterface(JZMediaInterface media) {
        if (mediaInterface != null && mediaInterface != media) mediaInterface.release();
        mediaInterface = media;
    }

    /** Releases the player that plays now, if any. */
    public static void Oooo00O() {
        if (current != null) current.release();
        current = null;
    }

    /** Sets the url, title and screen kind. */
    public void a(String url, String title, int screen) {
        this.url = url;
        this.title = title;
        this.n = screen;
        m = STATE_NORMAL;
    }

    /** A user action (start, pause, resume, ...) happened; nothing is reported. */
    public void a(int action) {
    }

    public void startVideo() {
        if (current != null && current != this) current.release();
        current = this;
        m = STATE_PREPARING;
        mediaInterface.prepare(url, title);
    }

    /** Called by the engine once the media can play. */
    public void onPrepared() {
        mediaInterface.start();
        i();
    }

    /** Called by the engine when opening or playing fails. */
    public void onError(int what, int extra) {
        handler.removeCallbacks(progressTask);
        if (mediaInterface != null) mediaInterface.release();
        onStateError();
    }

    /** Called by the engine at the end of the media. */
    public void onCompletion() {
        handler.removeCallbacks(progressTask);
        onStateAutoComplete();
    }

    /** Playing. */
    public void i() {
        m = STATE_PLAYING;
        p.setImageResource(android.R.drawable.ic_media_pause);
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    /** Paused. */
    public void j() {
        m = STATE_PAUSE;
        p.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(progressTask);
    }

    public void onStateError() {
        m = STATE_ERROR;
    }

    public void onStateAutoComplete() {
        m = STATE_AUTO_COMPLETE;
        p.setImageResource(android.R.drawable.ic_media_play);
    }

    public void onProgress(int progress, long position, long duration) {
    }

    public void setBufferProgress(int percent) {
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaInterface != null) mediaInterface.release();
        m = STATE_NORMAL;
    }

    @Override public void onClick(View v) {
        if (v != p) return;
        switch (m) {
            case STATE_PLAYING:
                a(3);
                mediaInterface.pause();
                j();
                break;
            case STATE_PAUSE:
                a(4);
                mediaInterface.start();
                i();
                break;
            case STATE_PREPARING:
                break;
            default:
                a(0);
                startVideo();
        }
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressTask);
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        if ((m == STATE_PLAYING || m == STATE_PAUSE) && mediaInterface != null) {
            mediaInterface.seekTo(seekBar.getProgress() * mediaInterface.getDuration() / 100);
            if (m == STATE_PLAYING) handler.post(progressTask);
        }
    }

    @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaInterface != null) mediaInterface.setSurface(new Surface(surface));
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
