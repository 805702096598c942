package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 5 (B): the clipboard prompt and the link dialog start the parse service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipboardPromptTest {
    private static final String SERVICE = "com.drasavik.lib_parser.service.CoreParseUrlService";
    private static final String FB_LINK = "https://www.facebook.com/watch/?v=1234";

    private Application app;
    private final List<OpenUrlEvent> opened = new ArrayList<>();

    @Subscribe
    public void onOpenUrl(OpenUrlEvent event) {
        opened.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private UrlDialogFragment showDialog(String sourceFrom) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlDialogFragment dialog = new UrlDialogFragment();
        Bundle args = new Bundle();
        args.putString("com.drasavik.extra.origin_url", FB_LINK);
        args.putString("com.drasavik.extra.source_from", sourceFrom);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "cpb_url");
        host.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void dialogWithSourceStartsParsingTheLink() {
        UrlDialogFragment dialog = showDialog("Facebook");
        View root = dialog.requireView();
        assertEquals("Download from Facebook", ((android.widget.TextView) root.findViewById(ViewIds3.detail)).getText().toString());
        root.findViewById(ViewIds3.subtitle).performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SERVICE, started.getComponent().getClassName());
        assertEquals(FB_LINK, started.getStringExtra("com.drasavik.extra.target_url"));
        assertEquals(View.VISIBLE, root.findViewById(ViewIds3.content).getVisibility());
        assertEquals(View.GONE, root.findViewById(ViewIds3.subtitle).getVisibility());
    }

    @Test
    public void dialogWithoutSourceHandsTheLinkOnAndRemembersIt() {
        UrlDialogFragment dialog = showDialog(null);
        dialog.requireView().findViewById(ViewIds3.subtitle).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, opened.size());
        assertEquals(FB_LINK, opened.get(0).getUrl());
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
        // onDismiss keeps the link as the handled one, which the inline prompt then accepts.
        assertEquals(FB_LINK, Prefs.getPreferenceWithDefault("com.drasavik.sp.key.l_copy_url", null, 2, null));
    }
}
