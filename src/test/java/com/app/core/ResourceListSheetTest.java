/*
 * Seeds the shared download store with one detected resource for a page, shows the resource sheet
 * for that page in a Robolectric activity, and checks the list row's texts. It then checks that
 * pressing download hands the resource to the download manager and its database. The store entry
 * is put in before the sheet is shown, because the sheet finds the page's list by the origin URL
 * passed in its arguments.
 */
package com.app.core;

import static com.app.core.MainLooper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.lib_download.db.DownloadsDatabase;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The sheet of a page's detected resources lists them; choosing one writes its download row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolder.class)
public class ResourceListSheetTest {

    @Test
    public void detectedVideoIsListedAndChoosingItStartsItsDownload() throws Exception {
        String page = "http://127.0.0.1:1/clips.html";
        List<DetectedResource> found = new ArrayList<>();
        // The second argument is the name the row's subtitle view must show, and the fifth is the
        // size text its title view must show.
        found.add(new DetectedResource("http://127.0.0.1:1/media/clip.mp4", "clips.mp4", "mp4", 2048L, "2 KB", false));
        DownloadStore.INSTANCE.getResourcesByPage().put(page, found);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Material Components widgets check the theme when they are inflated, so the theme is set
        // before the sheet builds its layout.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        ResourceListSheet sheet = new ResourceListSheet();
        Bundle args = new Bundle();
        args.putString("com.drasavik.extra.origin_url", page);
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "resources");
        // Runs the queued show transaction and any posted work, so the sheet's view and list
        // adapter exist before the lookups below.
        ShadowLooper.idleMainLooper();

        RecyclerView list = sheet.requireView().findViewById(R.id.recycler_view);
        // Robolectric lays out no RecyclerView children until it is measured and laid out; without
        // these two calls getChildAt(0) would find no row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView size = list.getChildAt(0).findViewById(R.id.title_view);
        TextView name = list.getChildAt(0).findViewById(R.id.subtitle_view);
        assertEquals("2 KB", size.getText().toString());
        assertEquals("clips.mp4", name.getText().toString());

        sheet.requireView().findViewById(R.id.download_button).performClick();
        DownloadManager3 manager = DownloadManager3.INSTANCE;
        // The download is not in the manager's map right after the click, so this polls for up to
        // 10 seconds for the page key to appear.
        waitUntil(() -> manager.getMediaByUrl().containsKey(page), 10000);
        CalendarEvent media = manager.getMediaByUrl().get(page).get(0);
        assertEquals("http://127.0.0.1:1/media/clip.mp4", media.getName());
        // The media's priority is looked up as the id of its row in the downloads database.
        assertNotNull(DownloadsDatabase.Companion.getInstance().downloadDao().getById(media.getPriority()));
        // The chosen resource is removed from the very list stored for the page, so the local
        // reference now sees it empty.
        assertEquals(0, found.size());
    }
}
