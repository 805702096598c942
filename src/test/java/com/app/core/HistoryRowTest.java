/*
 * Runs real downloads through the DownloadManager3 singleton against a LoopbackServer serving a 1
 * MiB file, and checks how History rows bound by HistoryListAdapter follow them. A shared latch
 * stalls each transfer partway, so a test can observe and tap a running row before letting it
 * finish. startDownloads loads the stored records and starts the row updater; submit inserts and
 * queues a media; the helpers at the end find rows by item and pick entries from a row's popup
 * menu. The singletons outlive a single test in this JVM, so the tests clear or tolerate state
 * left by earlier ones.
 */
package com.app.core;

import static com.app.core.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuAdapter;
import com.drasavik.allinone.FBMainActivity;
import com.drasavik.player.PlayerActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.lib_parser.room.MediaDatabase;
import com.ixtetro.DownloadRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A queued download as a History row (HistoryListAdapter kept up to date by DownloadTaskManager): progress, pause/resume from the row, finished. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = AppContextHolder.class)
public class HistoryRowTest {
    /**
     * 1 MiB; the served body is all zero bytes, since the array is never filled.
     */
    private static final int SIZE = 1024 * 1024;
    private LoopbackServer server;
    /** While closed, a transfer stalls 256 KiB into its range. */
    private final CountDownLatch gate = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        byte[] body = new byte[SIZE];
        server = new LoopbackServer().on("/v.mp4", exchange -> {
            long[] r = LoopbackServer.range(exchange, SIZE, "v1", "video/mp4");
            try (OutputStream out = exchange.getResponseBody()) {
                for (long p = r[0]; p <= r[1]; p += 32 * 1024) {
                    out.write(body, (int) p, (int) Math.min(32 * 1024, r[1] - p + 1));
                    out.flush();
                    // The wait runs after the write, so 288 KiB are sent before the stall.
                    if (p - r[0] >= 256 * 1024) gate.await(20, TimeUnit.SECONDS);
                    Thread.sleep(10);
                }
            } catch (Exception ignored) {
            }
        });
    }

    @After
    public void tearDown() {
        // Opening the latch lets any handler thread still waiting return before the server stops.
        gate.countDown();
        server.stop();
    }

    private static int status(CalendarEvent media) {
        // The tests wait on 192 while a download runs, 193 after a pause and 200 once it has
        // finished.
        return DownloadManager3.INSTANCE.getTaskStatus(media);
    }

    private static int icon(DownloadItemBinding row) {
        // Reads which drawable resource the status icon was created from, so icons can be compared
        // as resource ids.
        return Shadows.shadowOf(row.statusIcon.getDrawable()).getCreatedFromResId();
    }

    /** As at the app's start (FBApp.initDownloads): stored records loaded, the row updater listening. */
    private static DownloadManager3 startDownloads() throws InterruptedException {
        DownloadManager3 manager = DownloadManager3.INSTANCE;
        // The manager may have been started by an earlier test in this JVM: load this app's records now.
        DownloadManager3.loadDownloadCountFor(manager);
        // Loading ends by setting the migrated flag, so waiting on it keeps the later steps from
        // racing the load.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context).getBoolean("com.drasavik.sp.key.migrated", false));
        Startup.INSTANCE.start();
        return manager;
    }

    private CalendarEvent submit(DownloadManager3 manager, File file) throws InterruptedException {
        CalendarEvent media = new CalendarEvent();
        media.setDescription("https://www.facebook.com/watch/?v=7");
        media.setName(server.base + "/v.mp4");
        media.setCategory(file.getPath());
        media.setLocation("Facebook");
        media.setSubject("row");
        // The id returned by the database insert becomes the media's event id.
        media.setEventId((int) MediaDatabase.Companion.getInstance().resourceDao().insert(media));
        DownloadNotifier.submit(media, "js-facebook");
        // Returns only once the manager has indexed this exact object, so callers can check its
        // status at once.
        waitFor(() -> manager.getMediaById().containsValue(media));
        return media;
    }

    public static class BadgeListener {
        /**
         * Starts at -1 so that waiting for a count of 1 cannot pass before any BadgeCount arrives.
         */
        volatile int count = -1;

        @Subscribe
        public void onBadge(BadgeCount badge) {
            count = badge.count;
        }
    }

    @Test
    public void rowShowsProgressPausesResumesAndFinishes() throws Exception {
        DownloadManager3 manager = startDownloads();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download/row.mp4");
        // DownloadingFragment: empty until the download starts, then its row with progress; the badge counts it.
        ConfigRegistry.INSTANCE.registerService("tutorial_service", new TutorialService());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DownloadingFragment()).commitNow();
        RecyclerView downloading = host.findViewById(R.id.recycler_view);
        // The progress view is removed once loading ends, leaving the empty view shown for a list
        // with no downloads.
        waitFor(() -> host.findViewById(R.id.progress_view) == null);
        assertEquals(View.VISIBLE, host.findViewById(R.id.empty_view).getVisibility());

        CalendarEvent media = submit(manager, file);
        waitFor(() -> downloading.findViewHolderForAdapterPosition(0) instanceof HistoryListAdapter.HistoryViewHolder);
        DownloadItemBinding listed = ((HistoryListAdapter.HistoryViewHolder) downloading.findViewHolderForAdapterPosition(0)).getBinding();
        // The size text ends with a slash and the formatted 1 MiB total, so the whole size is
        // known while the bytes so far stall at the gate.
        waitFor(() -> status(media) == 192 && listed.sizeText.getText().toString().endsWith("/" + StorageUtils.formatFileSize(SIZE)));
        assertEquals(View.VISIBLE, listed.progressView.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.empty_view).getVisibility());

        BadgeListener badge = new BadgeListener();
        EventBus.getDefault().register(badge);
        // The refresh posts a BadgeCount on the default EventBus, and the count must reach 1 for
        // the one running download.
        DownloadTaskManager.INSTANCE.scheduleBadgeRefresh();
        waitFor(() -> badge.count == 1);
        EventBus.getDefault().unregister(badge);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A second, standalone list binds the same media through HistoryListAdapter(true), outside
        // the fragment.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(CalendarEvent.class, new HistoryListAdapter(true));
        adapter.setItems(Collections.singletonList(media));
        list.setAdapter(adapter);
        // Giving the list a size lets the RecyclerView lay out its first row.
        activity.setContentView(list, new ViewGroup.LayoutParams(800, 1200));
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        DownloadItemBinding row = ((HistoryListAdapter.HistoryViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding();
        // The title shows the media's location label, not its subject.
        assertEquals("Facebook", row.titleText.getText().toString());

        // running, stalled at the gate: the row shows the bytes so far of the whole
        waitFor(() -> status(media) == 192 && row.sizeText.getText().toString().endsWith("/" + StorageUtils.formatFileSize(SIZE)));
        assertEquals(View.VISIBLE, row.progressView.getVisibility());
        assertEquals(R.drawable.ic_pause, icon(row));

        // the row's action (its thumbnail) pauses a running download and resumes a paused one; the icon tells the next action
        row.thumbnail.performClick();
        waitFor(() -> status(media) == 193 && icon(row) == R.drawable.ic_resume);
        row.thumbnail.performClick();
        waitFor(() -> status(media) == 192 && icon(row) == R.drawable.ic_pause);
        // Opening the gate lets the transfer run to its end.
        gate.countDown();

        waitFor(() -> status(media) == 200 && row.progressView.getVisibility() == View.INVISIBLE);
        // The file on disk holds the full body.
        assertEquals(SIZE, file.length());
        assertEquals(StorageUtils.formatFileSize(SIZE), row.sizeText.getText().toString());
        // A finished row's icon offers to open the file.
        assertEquals(R.drawable.ic_open, icon(row));
    }

    /** The History tab of the main screen: the drawer's list shows the running download, the main list the finished one, whose tap opens the player and whose menu renames it and deletes its row after the dialog's OK. */
    @Test
    public void historyTabShowsTheDownloadAndItsRowPlaysRenamesAndDeletes() throws Exception {
        DownloadManager3 manager = startDownloads();
        // Downloads finished by earlier tests in this JVM stay in the manager: start from none.
        synchronized (manager) {
            // Cleared under the manager's lock, the same lock the tests hold when reading these
            // maps.
            manager.getCompleteds().clear();
        }
        MainFragment history = openHistoryTab();
        View empty = history.requireView().findViewById(R.id.empty_view);
        RecyclerView list = history.requireView().findViewById(R.id.recycler_view);

        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download/tab.mp4");
        CalendarEvent media = submit(manager, file);
        // The running download appears in the drawer fragment's own RecyclerView, separate from
        // the tab's main list.
        RecyclerView running = history.getChildFragmentManager().findFragmentById(R.id.downloading_drawer).requireView().findViewById(R.id.recycler_view);
        waitFor(() -> running.findViewHolderForAdapterPosition(0) instanceof HistoryListAdapter.HistoryViewHolder
                && ((HistoryListAdapter.HistoryViewHolder) running.findViewHolderForAdapterPosition(0)).getBinding().progressView.getVisibility() == View.VISIBLE);
        // Opened only after the drawer row shows progress, so the download is seen running before
        // it finishes and moves to the main list.
        gate.countDown();
        waitFor(() -> rowOf(list, media) != null);
        assertEquals(View.GONE, empty.getVisibility());

        DownloadItemBinding row = rowOf(list, media).getBinding();
        row.getRoot().performClick();
        // A tap on a finished row starts PlayerActivity.
        Intent play = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        chooseFromRowMenu(row, R.id.rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename)).setText("renamed");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename keeps the .mp4 extension: entering "renamed" yields renamed.mp4 beside the
        // original file.
        File renamed = new File(file.getParentFile(), "renamed.mp4");
        waitFor(() -> "renamed".contentEquals(row.timeText.getText()));
        assertTrue(renamed.exists() && !file.exists());

        chooseFromRowMenu(row, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row leaves the adapter only after the dialog's OK.
        waitFor(() -> !((MultiTypeAdapter) list.getAdapter()).getItems().contains(media));
        // Earlier tests in this JVM may leave finished downloads in the manager; with none the empty view shows.
        assertEquals(list.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE, empty.getVisibility());
    }

    /** The History tab lists a parse session in its drawer and a stream, once merged, in its main list. */
    @Test
    public void historyTabListsAParseSessionAndAStream() throws Exception {
        // The playlist names one two-second segment, s0.ts, and then ends, so the stream has a
        // single part to fetch.
        server.on("/s.m3u8", ex -> LoopbackServer.reply(ex, null, "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\ns0.ts\n#EXT-X-ENDLIST\n"))
                .on("/s0.ts", ex -> LoopbackServer.reply(ex, null, "ts"));
        MainFragment history = openHistoryTab();
        RecyclerView list = history.requireView().findViewById(R.id.recycler_view);
        RecyclerView drawer = history.getChildFragmentManager().findFragmentById(R.id.downloading_drawer).requireView().findViewById(R.id.recycler_view);

        ParsingEntity session = new ParsingEntity();
        session.setUrl("https://www.facebook.com/watch/?v=8");
        // Reporting a parsed session puts it in the drawer as a ParseViewHolder row.
        EntityParsedHandler.INSTANCE.onParsed(session);
        waitFor(() -> drawer.getChildCount() > 0 && drawer.getChildViewHolder(drawer.getChildAt(0)) instanceof ParseTaskBinder.ParseViewHolder);
        VideoTaskItem stream = new VideoTaskItem(server.base + "/s.m3u8", "stream");
        SiteRegistry.getInstance().addTask(stream);
        // The stream task shows in the main list under its M3U8 view holder.
        waitFor(() -> holderOf(list, stream) instanceof M3U8MediaViewBinder.MediaViewHolder);

        // Completing the session and removing the task leave neither behind for later tests that
        // share these singletons.
        ParseManager.completeParse(null, session);
        SiteRegistry.getInstance().removeTask(stream, true);
    }

    /** The main screen with its History tab chosen. */
    private static MainFragment openHistoryTab() {
        ConfigRegistry.INSTANCE.registerService("tutorial_service", new TutorialService());
        FBMainActivity main = Robolectric.buildActivity(FBMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.f4);
        main.getSupportFragmentManager().executePendingTransactions();
        return (MainFragment) main.getSupportFragmentManager().findFragmentByTag("history");
    }

    private static RecyclerView.ViewHolder holderOf(RecyclerView list, Object item) {
        int at = ((MultiTypeAdapter) list.getAdapter()).getItems().indexOf(item);
        // Null when the item is not in the adapter, or when its position has no laid-out holder.
        return at < 0 ? null : list.findViewHolderForAdapterPosition(at);
    }

    private static HistoryListAdapter.HistoryViewHolder rowOf(RecyclerView list, CalendarEvent media) {
        return (HistoryListAdapter.HistoryViewHolder) holderOf(list, media);
    }

    /** The row's more button opens its menu (a popup over the menu's items); picks one as a tap would. */
    private static void chooseFromRowMenu(DownloadItemBinding row, int itemId) {
        row.moreButton.performClick();
        // The popup's content is a ListView whose adapter is the AppCompat MenuAdapter over the
        // row's menu items.
        ListView items = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MenuAdapter menu = (MenuAdapter) items.getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getItem(i).getItemId() == itemId) {
                // performItemClick runs the item's click handling as a tap would.
                items.performItemClick(null, i, i);
            }
        }
        // Idling runs what the choice posted, such as showing the rename or delete dialog.
        ShadowLooper.idleMainLooper();
    }
}
