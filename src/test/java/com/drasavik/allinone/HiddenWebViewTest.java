package com.drasavik.allinone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.downloadlab.facebook.video.downloader.R;
import com.ixtetro.WebLoadEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/**
 * Job 9: a WebLoadEvent loads its page in a 1x1 WebView of the main screen, runs its script when
 * the page finishes, and the HTML the script hands to java_obj.showSource wakes the waiting thread.
 * Robolectric runs no page: the test plays the page's end and the script's call to the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenWebViewTest {

    @Test
    public void pageHtmlComesBackThroughTheBridgeToTheWaitingThread() throws Exception {
        FBMainActivity main = Robolectric.buildActivity(FBMainActivity.class).setup().get();
        FrameLayout container = main.findViewById(R.id.container);
        int before = container.getChildCount();
        WebLoadEvent event = new WebLoadEvent("http://127.0.0.1:1/post", "javascript:window.java_obj.showSource(document.documentElement.outerHTML);");
        EventBus.getDefault().post(event);
        ShadowLooper.idleMainLooper();

        WebView web = (WebView) container.getChildAt(before);
        assertEquals(1, web.getLayoutParams().width);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1:1/post", shadow.getLastLoadedUrl());

        String[] html = new String[1];
        Thread parser = new Thread(() -> {
            event.getLock().lock();
            try {
                while (event.getHtml() == null && event.getCondition().await(10, TimeUnit.SECONDS)) { }
                html[0] = event.getHtml();
            } catch (InterruptedException ignored) {
            } finally {
                event.getLock().unlock();
            }
        });
        parser.start();
        shadow.getWebViewClient().onPageFinished(web, "http://127.0.0.1:1/post");
        assertEquals(event.getScript(), shadow.getLastLoadedUrl());
        assertEquals(before, container.getChildCount());

        Object bridge = shadow.getJavascriptInterface("java_obj");
        bridge.getClass().getMethod("showSource", String.class).invoke(bridge, "<html>video</html>");
        parser.join(10000);
        assertEquals("<html>video</html>", html[0]);
    }
}
