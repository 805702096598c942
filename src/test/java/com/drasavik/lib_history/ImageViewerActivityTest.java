/*
 * Writes a real 4x4 PNG into the app's files directory, opens ImageViewerActivity on it through
 * extras for path, title and save folder, and checks that the image view has a drawable, the title
 * is set, and save() writes the file into the save folder as title plus .png. It then rebuilds the
 * activity with the hide_save extra and counts options-menu items: one normally, none when hidden.
 */
package com.drasavik.lib_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

/** Job 19 (view image): the viewer shows the downloaded image and saves it only when allowed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageViewerActivityTest {

    @Test
    public void showsImageAndSavesOnlyWhenNotHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getFilesDir(), "Download/pic.png");
        // Creates the Download folder under the files directory so the output stream can open the
        // file.
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real encoded bitmap, so the viewer has a decodable image to turn into a drawable.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File saveDir = new File(app.getFilesDir(), "saved");
        saveDir.mkdirs();

        Intent intent = new Intent(app, ImageViewerActivity.class)
                .putExtra("com.drasavik.extra.path", image.getPath())
                .putExtra("com.drasavik.extra.title", "pic")
                .putExtra("com.drasavik.extra.save_dir", saveDir.getPath());
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        assertNotNull(viewer.getImageView().getDrawable());
        assertEquals("pic", viewer.getTitle().toString());
        File saved = viewer.save();
        assertTrue(saved.exists());
        assertEquals(new File(saveDir, "pic.png"), saved);
        assertEquals(1, menuSize(viewer));

        // The same intent gets one more extra, so hide_save is the only difference between the two
        // activities.
        intent.putExtra("com.drasavik.extra.hide_save", true);
        ImageViewerActivity hidden = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        assertEquals(0, menuSize(hidden));
    }

    /**
     * Fills a fresh RoboMenu through onCreateOptionsMenu and returns how many items it received,
     * ignoring the method's boolean result.
     */
    private static int menuSize(ImageViewerActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.size();
    }
}
