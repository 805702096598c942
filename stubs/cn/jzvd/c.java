// Stand-in for JiaoZiVideoPlayer's media manager (cn.jzvd, named "c" in the app's shrunk build):
// static access to the engine of the player that plays now.
package cn.jzvd;

public final class c {
    private c() {
    }

    /** Duration in ms, 0 when nothing is open. */
    public static long e() {
        JZMediaInterface media = Jzvd.mediaInterface;
        return media == null ? 0L : media.getDuration();
    }

    /** Current position in ms. */
    public static long d() {
        JZMediaInterface media = Jzvd.mediaInterface;
        return media == null ? 0L : media.getCurrentPosition();
    }

    /** Seek to ms. */
    public static void a(long timeMs) {
        if (Jzvd.mediaInterface != null) Jzvd.mediaInterface.seekTo(timeMs);
    }

    /** Pause. */
    public static void f() {
        if (Jzvd.mediaInterface != null) Jzvd.mediaInterface.pause();
    }

    /** Start or resume. */
    public static void g() {
        if (Jzvd.mediaInterface != null) Jzvd.mediaInterface.start();
    }
}
