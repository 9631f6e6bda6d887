/*
 * Buffers events in a file-backed queue and uploads them in batches. init opens the on-disk queue
 * once after injection, and initialize turns tracking on and schedules a periodic flush. track
 * appends events, while submitFlush drains the queue into memory, posts it to the events URL that
 * remote config gives for the current API environment, and puts back what failed. Enqueueing and
 * draining both lock the tracker instance around the shared queue file.
 */
package com.lantatia.tvshowtime;

import android.content.Context;
import android.os.Process;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.tape.FileObjectQueue;
import com.lantatia.tvshowtime.firebase.KFirebaseManager;
import com.lantatia.tvshowtime.firebase.KFirebaseRemoteConfigServiceValue;
import com.lantatia.tvshowtime.firebase.KFirebaseRemoteConfigTVTServiceValue;
import com.lantatia.tvshowtime.model.RestEvent;
import com.lantatia.tvshowtime.rest.PostEvents;
import com.lantatia.tvshowtime.rest.TVTServicesKt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import timber.log.Timber;

@EBean(scope = EBean.Scope.Singleton)
public class TVShowTimeTracker {
    /**
     * Default delay between scheduled flushes in milliseconds (30,000 ms), used when there is no
     * user or the user interval is zero.
     */
    public static final int DEFAULT_FLUSH_INTERVAL = 30 * 1000;
    public static final int DEFAULT_FLUSH_QUEUE_SIZE = 20;
    /**
     * Hard cap on queued events: performEnqueue drops the oldest event to stay at it, and
     * requeueing after a failed upload stops adding once the cap is reached.
     */
    public static final int MAX_QUEUE_SIZE = 1000;

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    @Bean
    KFirebaseManager firebaseManager;

    /**
     * Stays null when the queue file cannot be opened even after a reset, which leaves this
     * instance unable to track.
     */
    private FileObjectQueue<RestEvent> queueFile;
    private int flushQueueSize;
    private ScheduledExecutorService flushScheduler;
    /**
     * False until initialize schedules flushing, so events tracked before then are discarded
     * rather than queued.
     */
    private boolean shouldTrack = false;
    private final Object flushLock = new Object();

    /**
     * If opening the existing file fails, the file and folder are deleted and a new empty queue is
     * created, discarding anything saved. A second failure is only logged.
     */
    @AfterInject
    void init() {
        File trackerQueueDir = context.getDir("queues", Context.MODE_PRIVATE);
        trackerQueueDir.mkdirs();

        File file = new File(trackerQueueDir, "events");
        try {
            Gson gson = new GsonBuilder().create();
            GsonConverter<RestEvent> converter = new GsonConverter<RestEvent>(gson, RestEvent.class);
            queueFile = new FileObjectQueue<RestEvent>(file, converter);
        } catch (IOException e) {
            e.printStackTrace();
            try {
                file.delete();
                trackerQueueDir.delete();
                trackerQueueDir.mkdirs();
                Gson gson = new GsonBuilder().create();
                GsonConverter<RestEvent> converter = new GsonConverter<RestEvent>(gson, RestEvent.class);
                queueFile = new FileObjectQueue<RestEvent>(file, converter);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        if (queueFile != null) {
            flushScheduler = Executors.newScheduledThreadPool(1, new TVShowTimeThreadFactory());
        }
    }

    public void initialize() {
        // The user's interval is in seconds, so 60 becomes 60,000 ms. A value of 0 or a missing
        // user falls back to DEFAULT_FLUSH_INTERVAL, and a negative value skips scheduling
        // entirely.
        long flushInterval = app.getUser() != null && app.getUser().getEventsFlushInterval() != 0 ? app.getUser().getEventsFlushInterval() * 1000L : DEFAULT_FLUSH_INTERVAL;
        if (queueFile != null) {
            if (flushInterval > 0) {
                shouldTrack = true;
                flushQueueSize = DEFAULT_FLUSH_QUEUE_SIZE;
                // Flush right away when the queue is already full enough
                long flush = (queueFile.size() >= flushQueueSize) ? 0 : flushInterval;
                flushScheduler.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        flush();
                    }
                }, flush, flushInterval, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Synchronized on the tracker so that an add never interleaves with the drain in submitFlush.
     * Every enqueue made while 20 or more events are queued requests another flush.
     */
    synchronized void performEnqueue(RestEvent event) {
        if (!shouldTrack || queueFile == null) {
            return;
        }
        // At 1000 events the head, which is the oldest entry, is removed before the add, so the
        // length stays at 1000.
        if (queueFile.size() >= MAX_QUEUE_SIZE) {
            synchronized (flushLock) {
                if (queueFile.size() >= MAX_QUEUE_SIZE) {
                    Timber.v("Queue is at max capacity (%s), removing oldest event.", queueFile.size());
                    queueFile.remove();
                }
            }
        }
        queueFile.add(event);
        Timber.v("Enqueued event. %s elements in the queue.", queueFile.size());
        if (queueFile.size() >= flushQueueSize) {
            submitFlush();
        }
    }

    @Background
    void submitFlush() {
        if (!shouldTrack || queueFile == null) {
            return;
        }
        // Without a logged-in user id nothing is drained, and events stay on disk until a later
        // flush.
        if (app.getUserId() > 0) {
            List<RestEvent> events = new ArrayList<>();
            try {
                synchronized (this) {
                    // Head entries that deserialize to null are discarded first, because a null
                    // head would end the collecting loop below at once.
                    RestEvent event = queueFile.size() > 0 ? queueFile.peek() : null;
                    while (event == null && queueFile.size() > 0) {
                        queueFile.remove();
                        event = queueFile.size() > 0 ? queueFile.peek() : null;
                    }
                    // The whole queue is moved into memory and removed from the file before the
                    // upload. Events that are not uploaded are put back after the attempt.
                    while (event != null) {
                        events.add(event);
                        queueFile.remove();
                        event = queueFile.size() > 0 ? queueFile.peek() : null;
                    }
                }
                try {
                    KFirebaseRemoteConfigServiceValue keys = null;
                    KFirebaseRemoteConfigServiceValue bases = null;
                    // Uploads only when there is something to send, a user is still logged in and
                    // remote config has loaded; otherwise the drained events fall through to the
                    // requeue step.
                    if (!events.isEmpty() && app.getUserId() > 0 && firebaseManager.getServices() != null) {
                        final KFirebaseRemoteConfigTVTServiceValue value = firebaseManager.getServices().getTvtime();
                        keys = value.getApi_keys();
                        bases = value.getEvents();
                        String apiKey = null;
                        String baseUrl = null;
                        // Staging wins over preprod and preprod over prod; if none of the three
                        // flags is set, baseUrl stays null.
                        if (app.isStagingApi()) {
                            apiKey = keys.getStaging();
                            baseUrl = bases.getStaging();
                        } else if (app.isPreprodApi()) {
                            apiKey = keys.getPreprod();
                            baseUrl = bases.getPreprod();
                        } else if (app.isProdApi()) {
                            apiKey = keys.getProd();
                            baseUrl = bases.getProd();
                        }
                        // The environment's API key (the same value as msUtils.apiKey) goes out as the
                        // X-API-Key header that the shared HTTP client adds to every request.
                        if (!TVTServicesKt.getTvtServices().sendEvents(baseUrl, new PostEvents(events)).execute().isSuccessful()) {
                            // An unsuccessful HTTP response is turned into an exception, so it
                            // reaches the same catch as network errors and leaves the events in
                            // the list.
                            throw new IOException("Event upload failed");
                        }
                        Timber.v("Uploaded %s events. ", events.size());
                        // Clearing the list is what marks the batch as delivered, so the requeue
                        // step below skips it.
                        events.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Failed events go to the tail, behind any event enqueued during the upload, so
                // their order can change. Once the queue holds 1000 events, the rest are dropped.
                if (!events.isEmpty()) {
                    synchronized (this) {
                        for (RestEvent pending : events) {
                            if (queueFile.size() < MAX_QUEUE_SIZE) {
                                queueFile.add(pending);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    synchronized (this) {
                        queueFile.remove();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void track(RestEvent event) {
        performEnqueue(event);
    }

    /**
     * Runs on the scheduler thread at each interval. submitFlush may hand its work to another
     * thread, so the line below can run before the upload ends.
     */
    public void flush() {
        submitFlush();
        // The app's shows are cleared on each scheduled tick, not only when events are sent.
        app.setShows(null);
    }

    /**
     * Interrupts a running flush and cancels future ones. The executor cannot be reused
     * afterwards, so a later initialize would be rejected.
     */
    public void shutdown() {
        flushScheduler.shutdownNow();
    }

    /**
     * Names threads Event-1, Event-2 and so on with one counter shared by all instances. It lowers
     * priority inside run because setThreadPriority applies to the calling thread, which there is
     * the new thread.
     */
    static class TVShowTimeThread extends Thread {
        private static final AtomicInteger SEQUENCE_GENERATOR = new AtomicInteger(1);

        public TVShowTimeThread(Runnable runnable) {
            super(runnable, String.format("Event-%d", SEQUENCE_GENERATOR.getAndIncrement()));
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            super.run();
        }
    }

    public static class TVShowTimeThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            return new TVShowTimeThread(runnable);
        }
    }

    /**
     * Converts each queued object to and from JSON with Gson. Reading and writing both use the
     * platform default charset, so the bytes round-trip on one device.
     */
    public class GsonConverter<T> implements FileObjectQueue.Converter<T> {
        private final Gson gson;
        private final Class<T> type;

        public GsonConverter(Gson gson, Class<T> type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public T from(byte[] bytes) {
            InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(bytes));
            return gson.fromJson(reader, type);
        }

        @Override
        public void toStream(T value, OutputStream stream) throws IOException {
            // Closing the writer flushes its buffered characters to the stream; without this the
            // stored record could be empty or cut short.
            Writer writer = new OutputStreamWriter(stream);
            gson.toJson(value, writer);
            writer.close();
        }
    }

}
