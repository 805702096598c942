/*
 * Robolectric tests for the inline clipboard prompt and the link dialog. Each test builds a bare
 * FragmentActivity host, adds the fragment with its arguments, taps it, then checks what was
 * started. A parse request shows up as a started service intent carrying the link. A link the code
 * won't parse is instead posted as an OpenUrlEvent, which the test collects by registering itself
 * with the default EventBus. Whether the prompt appears at all depends on the stored copy-url
 * preference and on the parser registry.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixtetro.ParserRegistry;

import java.time.Duration;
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
    /**
     * Fully qualified class name that each parse-starting path is expected to put in the started
     * intent's component.
     */
    private static final String SERVICE = "com.drasavik.lib_parser.service.CoreParseUrlService";
    private static final String FB_LINK = "https://www.facebook.com/watch/?v=1234";

    private Application app;
    /**
     * Collects each OpenUrlEvent delivered while this instance is registered; tests count and read
     * it after a tap.
     */
    private final List<OpenUrlEvent> opened = new ArrayList<>();

    @Subscribe
    public void onOpenUrl(OpenUrlEvent event) {
        opened.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The fragments read the application through this static holder, so it is set before any
        // fragment is built.
        AppContextHolder.context = app;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The EventBus and the registry map are process-wide, so unregistering and clearing them
        // keep one test's subscriber and parser entries from reaching the next.
        EventBus.getDefault().unregister(this);
        ParserRegistry.parsersByUrl().clear();
    }

    /** Puts the text on the clipboard and resumes the prompt in a host activity, as TutorialFragment embeds it. */
    private View resumePrompt(String clipboardText) {
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", clipboardText));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CpbUrlDetectedFragment prompt = new CpbUrlDetectedFragment();
        Bundle args = new Bundle();
        // False marks the prompt as not already parsing, so a tap can start the service.
        args.putBoolean("com.drasavik.extra.parsing", false);
        prompt.setArguments(args);
        // commitNow runs the add synchronously, so the view exists when the looper is idled below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, prompt).commitNow();
        // An empty clipboard is read again four times before giving up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return prompt.requireView();
    }

    @Test
    public void copiedLinkShowsPromptAndTapStartsParsingOnce() {
        Prefs.put("com.drasavik.sp.key.l_copy_url", FB_LINK);
        // The clip carries surrounding spaces and a newline, yet the subtitle below must show the
        // bare link, matching the stored preference.
        View prompt = resumePrompt("  " + FB_LINK + "\n");
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(FB_LINK, ((TextView) prompt.findViewById(IdRes2.subtitleId)).getText().toString());

        prompt.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SERVICE, started.getComponent().getClassName());
        assertEquals(FB_LINK, started.getStringExtra("com.drasavik.extra.target_url"));
        // After a tap the footer replaces the title while parsing runs.
        assertEquals(View.VISIBLE, prompt.findViewById(IdRes2.footerId).getVisibility());
        assertEquals(View.GONE, prompt.findViewById(IdRes2.titleId).getVisibility());
        // A second tap while parsing starts nothing.
        prompt.performClick();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void emptyOtherOrKnownLinksAreTurnedAway() {
        // The preference holds one link; an empty clip and a different link both leave the prompt
        // hidden, and the same link hides it once the registry marks it as already parsed.
        Prefs.put("com.drasavik.sp.key.l_copy_url", FB_LINK);
        assertEquals(View.GONE, resumePrompt("").getVisibility());
        assertEquals(View.GONE, resumePrompt("https://www.facebook.com/watch/?v=999").getVisibility());
        ParserRegistry.parsersByUrl().put(FB_LINK, "fb");
        assertEquals(View.GONE, resumePrompt(FB_LINK).getVisibility());
        // No path in this test reached the parse service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void unsupportedLinkIsOfferedToOpenNotParsed() {
        String link = "https://example.com/clip";
        // The same text is stored in the preference so the prompt accepts it; the host has no
        // parser, so the tap must not parse.
        Prefs.put("com.drasavik.sp.key.l_copy_url", link);
        View prompt = resumePrompt(link);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        assertNull(shadowOf(app).getNextStartedService());
        // Exactly one event, carrying the link unchanged.
        assertEquals(1, opened.size());
        assertEquals(link, opened.get(0).getUrl());
    }

    /**
     * Shows the dialog with the link and a source label, then flushes pending transactions and the
     * main looper so requireView returns its inflated view.
     */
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
        // The detail line is built from the source label passed in.
        assertEquals("Download from Facebook", ((android.widget.TextView) root.findViewById(ViewIds3.detail)).getText().toString());
        root.findViewById(ViewIds3.subtitle).performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SERVICE, started.getComponent().getClassName());
        assertEquals(FB_LINK, started.getStringExtra("com.drasavik.extra.target_url"));
        // Tapping swaps the subtitle for the content view.
        assertEquals(View.VISIBLE, root.findViewById(ViewIds3.content).getVisibility());
        assertEquals(View.GONE, root.findViewById(ViewIds3.subtitle).getVisibility());
    }

    @Test
    public void dialogWithoutSourceHandsTheLinkOnAndRemembersIt() {
        // A null source routes the tap to an OpenUrlEvent instead of the parse service.
        UrlDialogFragment dialog = showDialog(null);
        dialog.requireView().findViewById(ViewIds3.subtitle).performClick();
        // Idling lets the dismissal triggered by the tap run before the checks.
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, opened.size());
        assertEquals(FB_LINK, opened.get(0).getUrl());
        // Either still being removed or already detached counts as dismissed.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
        // onDismiss keeps the link as the handled one, which the inline prompt then accepts.
        assertEquals(FB_LINK, Prefs.getPreferenceWithDefault("com.drasavik.sp.key.l_copy_url", null, 2, null));
    }
}
