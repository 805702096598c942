package com.drasavik.lib_parser.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.core.MediaRequest;
import com.app.core.ParseManager;
import com.app.core.PatternHandlerMap;
import com.app.core.RequestFactory2;
import com.ixtetro.ParserRegistry;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * The parse service: the link dialogs (UrlDialogFragment, CpbUrlDetectedFragment) start it with the
 * link under com.drasavik.extra.target_url. The link's pattern in PatternHandlerMap (which holds the
 * business service's extra patterns too) names the factory of its request; the parse itself runs
 * off the main thread in ParseManager. A link no pattern takes is left alone.
 */
public class CoreParseUrlService extends Service {
    public static final String EXTRA_TARGET_URL = "com.drasavik.extra.target_url";

    private PatternHandlerMap handlers;

    @Override
    public void onCreate() {
        super.onCreate();
        this.handlers = new PatternHandlerMap();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_TARGET_URL);
        RequestFactory2 factory = url == null ? null : findFactory(url);
        if (factory == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        MediaRequest request = factory.createRequest(url);
        // When the parse ends the link is no longer marked as being parsed (MediaRepository.download).
        ParseManager.parse(request, url, () -> {
            ParserRegistry.parsersByUrl().remove(url);
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    private RequestFactory2 findFactory(String url) {
        for (Map.Entry<Pattern, RequestFactory2> entry : this.handlers.getEntries()) {
            if (entry.getKey().matcher(url).matches()) {
                return entry.getValue();
            }
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
