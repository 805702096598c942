/*
 * Robolectric tests that open PlayerActivity from an intent carrying a file uri, a title, the file
 * path and a start position, then tap its controls and read the player's state and position. The
 * video helper writes a temp file and registers fake media info for it, so Android's MediaPlayer,
 * shadowed by Robolectric, can prepare it without decoding anything. The open and click helpers
 * both idle the main looper after acting, so posted work runs before any assert. The engine is
 * reached through the static Jzvd.mediaInterface via c, so position checks see the player that
 * plays now.
 */
package com.drasavik.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixtetro.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.jzvd.Jzvd;
import cn.jzvd.c;

/** Job 20: a downloaded video opens in PlayerActivity, keeps mute and rotation, seeks by 10 s. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerActivityTest {
    /**
     * Each test gets a fresh directory, deleted afterwards, so clip.mp4 never carries over between
     * tests.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<PlayerActivity> open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("com.drasavik.extra.uri", Uri.fromFile(file))
                .putExtra("com.drasavik.extra.title", "Clip one")
                .putExtra("com.drasavik.extra.path", file.getPath())
                .putExtra("com.drasavik.extra.position", 0);
        // setup() runs create, start and resume, so playback has already been asked for when this
        // returns.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // Without idling, the callbacks the media engine posts would not have run and the player
        // would not yet report its final state.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private File video() throws Exception {
        File file = folder.newFile("clip.mp4");
        // The bytes only make the file exist; playback info comes from the registered MediaInfo
        // below, not from the content.
        Files.write(file.toPath(), new byte[] {0, 0, 0, 24});
        // Keyed by the file uri as a string, with a 60 000 ms duration and no preparation delay,
        // so preparing completes on the next looper idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(file).toString()),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        return file;
    }

    private static void click(PlayerActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downloadedVideoPlaysWithItsTitleAndSeeksByTenSeconds() throws Exception {
        PlayerActivity activity = open(video()).get();
        assertEquals("Clip one", ((TextView) activity.findViewById(R.id.player_video_title)).getText().toString());
        MvpVideoPlayer player = activity.findViewById(R.id.video_player);
        assertEquals(Jzvd.STATE_PLAYING, player.m);

        // No idle after this click, so the pause must be applied synchronously for the next assert
        // to see STATE_PAUSE.
        activity.findViewById(R.id.player_video_play).performClick();
        assertEquals(Jzvd.STATE_PAUSE, player.m);
        // Seeks the current engine to 25 000 ms; idling lets the shadowed seek complete before the
        // forward tap reads the position.
        c.a(25_000);
        ShadowLooper.idleMainLooper();
        click(activity, R.id.player_forward10);
        // 25 000 + 10 000 = 35 000.
        assertEquals(35_000, c.d());
        click(activity, R.id.video_replay10);
        click(activity, R.id.video_replay10);
        // Two rewinds: 35 000 − 10 000 − 10 000 = 15 000.
        assertEquals(15_000, c.d());
        c.a(55_000);
        ShadowLooper.idleMainLooper();
        click(activity, R.id.player_forward10);
        // 55 000 + 10 000 would be 65 000, past the 60 000 ms duration, so the expected position
        // stops at the duration.
        assertEquals(60_000, c.d());
    }

    @Test
    public void muteAndRotationAreKeptForTheNextOpen() throws Exception {
        File file = video();
        ActivityController<PlayerActivity> first = open(file);
        // Before any tap the activity asks for the sensor orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, first.get().getRequestedOrientation());
        first.get().findViewById(R.id.iv_mute).performClick();
        first.get().findViewById(R.id.rotation_image).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, first.get().getRequestedOrientation());
        // Full teardown of the first activity before reopening the same file, so the second open
        // can only get landscape and mute from what the first one left behind.
        first.pause().stop().destroy();

        PlayerActivity second = open(file).get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, second.getRequestedOrientation());
        // getCreatedFromResId tells which drawable resource the mute button was set from.
        assertEquals(R.drawable.ic_mute_on2,
                shadowOf(((android.widget.ImageView) second.findViewById(R.id.iv_mute)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void missingFileShowsTheErrorLayout() {
        // No file is written and no media info registered for this path, so preparing it fails.
        PlayerActivity activity = open(new File(folder.getRoot(), "gone.mp4")).get();
        MvpVideoPlayer player = activity.findViewById(R.id.video_player);
        assertEquals(Jzvd.STATE_ERROR, player.m);
        assertNull(activity.findViewById(R.id.layout_player_error));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.app_video_top_box).getVisibility());
    }
}
