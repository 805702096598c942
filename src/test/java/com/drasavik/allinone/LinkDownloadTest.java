package com.drasavik.allinone;

import static com.app.core.MainLooper.waitFor;
import com.app.core.MainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.CalendarEvent;
import com.app.core.DownloadManager3;
import com.app.core.DownloadViewModel;
import com.app.core.LoopbackServer;
import com.app.core.ParseTaskBinder;
import com.app.core.ParsingEntity;
import com.app.core.StorageUtils;
import com.drasavik.lib_parser.room.MediaDatabase;
import com.drasavik.lib_parser.service.CoreParseUrlService;
import com.drasavik.share.ShareActivity;
import com.downloadlab.facebook.video.downloader.R;
import com.ixtetro.ParserRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * From the launcher, a shared link, a shared link with a caption and a clipboard link go
 * through the Download dialog into the parse service, and what it finds is downloaded into the
 * History tab's list; a page without video ends in an error row, which the drawer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LoopbackServer server;
    private ActivityController<FBMainActivity> main;

    public LinkDownloadTest() throws Exception {
        server = new LoopbackServer().hosts("www.facebook.com");
        server.on("/watch/", exchange -> {
            String v = exchange.getRequestURI().getQuery().substring(2);
            LoopbackServer.reply(exchange, LoopbackServer.HTML, v.equals("4") ? "<html><body>Nothing</body></html>"
                    : "<html><body>Clip " + v + "<script>videoData:[{hd_src:\"" + server.base + "/v" + v + ".mp4\"}]</script></body></html>");
        });
        server.on("/v", exchange -> LoopbackServer.ranged(exchange, exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8), "video/mp4"));
    }

    @After
    public void stop() {
        server.stop();
        // Closed as the user would leave it, so its view model stops listening for the next test's sessions.
        main.pause().stop().destroy();
    }

    /** Presses Download on the main screen's dialog and runs the parse service it started, as Android would. */
    private void download(String link) {
        ShadowLooper.idleMainLooper();
        // The rating prompt may stand above it.
        AlertDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(android.R.id.message) != null
                    && link.contentEquals(((TextView) shown.findViewById(android.R.id.message)).getText())) dialog = (AlertDialog) shown;
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent parse;
        do {
            parse = shadowOf(app).getNextStartedService();
        } while (!CoreParseUrlService.class.getName().equals(parse.getComponent().getClassName()));
        assertEquals(link, parse.getStringExtra(CoreParseUrlService.EXTRA_TARGET_URL));
        Robolectric.buildService(CoreParseUrlService.class, parse).create().startCommand(0, 1);
    }

    private ActivityController<FBMainActivity> share(ActivityController<FBMainActivity> main, String text) {
        Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)).setup();
        return main.newIntent(shadowOf(app).getNextStartedActivity());
    }

    /** Whether the History tab's list (its view model) holds the clip's finished download. */
    private static boolean downloaded(ActivityController<FBMainActivity> main, String clip) {
        File file = new File(StorageUtils.getSavePath(RuntimeEnvironment.getApplication(), "Facebook"), clip + ".mp4");
        List<Object> rows = new ViewModelProvider(main.get()).get(DownloadViewModel.class).getDownloadLiveData().getValue();
        for (Object row : rows == null ? Collections.emptyList() : rows) {
            if (!(row instanceof CalendarEvent)) continue;
            CalendarEvent media = (CalendarEvent) row;
            if (file.getPath().equals(media.getCategory()) && DownloadManager3.INSTANCE.getTaskStatus(media) == 200) {
                return file.length() > 0;
            }
        }
        return false;
    }

    /** The main screen as the launcher opens it, through the splash. */
    private ActivityController<FBMainActivity> launch() {
        Robolectric.buildActivity(com.drasavik.common.SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        return main = Robolectric.buildActivity(FBMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** The state that the History tab's drawer shows on the link's parse session row, or null with no such row. */
    private static String sessionState(ActivityController<FBMainActivity> main, String link) {
        Fragment history = main.get().getSupportFragmentManager().findFragmentByTag("history");
        RecyclerView drawer = history.getChildFragmentManager().findFragmentById(R.id.downloading_drawer).requireView().findViewById(R.id.recycler_view);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            RecyclerView.ViewHolder row = drawer.getChildViewHolder(drawer.getChildAt(i));
            if (row instanceof ParseTaskBinder.ParseViewHolder && link.equals(((ParseTaskBinder.ParseViewHolder) row).getSession().getUrl())) {
                return ((ParseTaskBinder.ParseViewHolder) row).getState().getText().toString();
            }
        }
        return null;
    }

    @Test
    public void linksBroughtInAreParsedAndDownloaded() throws Exception {
        ActivityController<FBMainActivity> main = launch();

        share(main, "https://www.facebook.com/watch/?v=1");
        download("https://www.facebook.com/watch/?v=1");
        waitFor(() -> downloaded(main, "Clip 1"));
        share(main, "Look at this https://www.facebook.com/watch/?v=2");
        download("https://www.facebook.com/watch/?v=2");
        waitFor(() -> downloaded(main, "Clip 2"));

        // The clipboard is read 500 ms after the window is attached; the link's parse ended, so it is not marked any more.
        assertTrue(ParserRegistry.parsersByUrl().isEmpty());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "https://www.facebook.com/watch/?v=3"));
        main.get().onAttachedToWindow();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        download("https://www.facebook.com/watch/?v=3");
        waitFor(() -> downloaded(main, "Clip 3"));
    }

    /** The History tab's drawer row of a link's parse session shows each state as it comes, the error too. */
    @Test
    public void aPageWithoutVideoEndsInErrorAndItsRowSaysSo() throws Exception {
        ActivityController<FBMainActivity> main = launch();
        String link = "https://www.facebook.com/watch/?v=4";
        share(main, link);
        download(link);
        waitFor(() -> "parsing the url".equals(sessionState(main, link)));
        // The parse's web strategy gives up after some 25 s; the session row then shows the error and the mark ends.
        assertTrue(MainLooper.waitUntil(() -> "parse error".equals(sessionState(main, link)), 60000));
        List<ParsingEntity> sessions = MediaDatabase.getInstance().parsingEntityDao().loadAll();
        assertEquals(1, sessions.size());
        assertEquals(4, sessions.get(0).getState());
        // The mark ends when the failure reaches the main thread, which may come after the row's new state.
        waitFor(() -> ParserRegistry.parsersByUrl().isEmpty());
    }
}
