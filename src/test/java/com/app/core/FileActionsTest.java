/*
 * Writes a one-byte file under the app's Download folder. It then checks that FileActions opens
 * the file through a chooser wrapping an ACTION_VIEW intent, and shares it with ACTION_SEND aimed
 * at a single package. Both intents carry the same content URI.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 19: open and share a downloaded file through the FileProvider content URI. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileActionsTest {

    @Test
    public void openAndShareSendContentUris() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "Download/clip.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1});

        FileActions.openFile(app, file.getPath());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The MIME type follows the .mp4 extension.
        assertEquals("video/mp4", view.getType());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        // The authority is the package name plus .fp, naming the provider that serves the URI.
        assertEquals(app.getPackageName() + ".fp", uri.getAuthority());
        // The read grant lets the receiving app open the URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        FileActions.shareToInstagram(app, file.getPath());
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        // Sharing reuses the exact URI built for opening.
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
