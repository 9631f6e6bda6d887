package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantatia.tvshowtime.helper.FlutterHelper;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/**
 * The analytics queue: the Flutter side gets the event map (from the config service) and tracks an event; the file
 * queue holds it until the app's start events flush it to the events service.
 */
public class AnalyticsQueueTest extends ServerReads {

    @Test
    public void flutterAndAppEventsReachTheEventsService() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "erik");
        MethodChannel analytics = new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor(),
                FlutterHelper.ANALYTICS_SERVICE_CHANNEL);
        Answer eventMap = new Answer();
        analytics.invokeMethod("getEventMap", null, eventMap);
        waitFor(() -> eventMap.get() != null);
        assertTrue(((Map<?, ?>) eventMap.get()).containsKey("config"));

        Map<String, Object> incomplete = new HashMap<>(Map.of("eventName", "list_shared", "eventData", new HashMap<>()));
        Answer refused = new Answer();
        analytics.invokeMethod("trackAnalyticsEvent", incomplete, refused); // the Dart side forgot the destinations
        assertEquals("Missing eventDestinations", refused.get());

        Map<String, Object> call = new HashMap<>();
        call.put("eventName", "list_viewed");
        call.put("eventDestinations", List.of("api"));
        call.put("eventData", new HashMap<>(Map.of("object_type", "list")));
        analytics.invokeMethod("trackAnalyticsEvent", call);
        assertTrue(upload(app, "events").isEmpty());

        launch();
        waitOn(() -> upload(app, "events").contains("app_opened"));
        assertTrue(upload(app, "events"), upload(app, "events").contains("list_viewed"));
        assertFalse(upload(app, "events").contains("list_shared"));
    }

    /** What the native side answers a channel call: its result, or an error's message. */
    private static class Answer extends AtomicReference<Object> implements MethodChannel.Result {
        @Override
        public void success(Object result) {
            set(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            set(message);
        }

        @Override
        public void notImplemented() {
            set("not implemented");
        }
    }
}
