/*
 * Buffers RestEvent objects in a file-backed queue, stored as JSON, and uploads them in batches
 * through msUtils.sendEvents. init opens the queue and creates a one-thread scheduler; initialize
 * must then run to enable tracking and start periodic flushes. track adds an event, dropping the
 * oldest one at 1000 entries, and asks for a flush once the queue reaches flushQueueSize.
 * submitFlush drains the whole queue under flushLock and puts the batch back if the upload is
 * skipped, returns false or throws.
 */
package com.lantatia.tvshowtime.tracking

import android.content.Context
import android.os.Process

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.tape.FileObjectQueue
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.firebase.KFirebaseManager
import com.lantatia.tvshowtime.model.RestEvent
import com.lantatia.tvshowtime.util.KMicroServicesUtils

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.RootContext

import timber.log.Timber

/**
 * Singleton scope means every injection point shares the one queue file and scheduler.
 */
@EBean(scope = EBean.Scope.Singleton)
open class APITracker {

    companion object {
        /**
         * Queue cap, batch threshold that triggers an early flush, and the fallback flush interval
         * in milliseconds (30000 ms = 30 s).
         */
        val MAX_QUEUE_SIZE = 1000
        val DEFAULT_FLUSH_QUEUE_SIZE = 20
        val DEFAULT_FLUSH_INTERVAL = 30000
    }

    @App
    lateinit var app: TVShowTimeApplication

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    @Bean
    lateinit var firebaseManager: KFirebaseManager

    @RootContext
    lateinit var context: Context

    /**
     * Stays null if the queue file cannot be opened even after recreating it; every entry point
     * checks it and does nothing when it is null.
     */
    private var queueFile: FileObjectQueue<RestEvent>? = null
    private var flushQueueSize: Int = 0
    /**
     * False until initialize succeeds, so events passed to track before that are discarded rather
     * than queued.
     */
    private var shouldTrack: Boolean = false
    private var flushScheduler: ScheduledExecutorService? = null
    /**
     * Serialises the drain and re-add in submitFlush with the oldest-event eviction in
     * performEnqueue.
     */
    private val flushLock = Any()

    /**
     * A converter for the file-backed queue, converting objects to and from JSON.
     */
    inner class GsonConverter<T>(private val gson: Gson, private val type: Class<T>) : FileObjectQueue.Converter<T> {
        // Decodes one stored entry; the reader uses the platform default charset, the same one
        // toStream writes with.
        override fun from(bytes: ByteArray): T {
            val reader = InputStreamReader(ByteArrayInputStream(bytes))
            return gson.fromJson(reader, type)
        }

        override fun toStream(`object`: T, bytes: OutputStream) {
            val writer = OutputStreamWriter(bytes)
            gson.toJson(`object`, writer)
            // Closing the writer flushes its buffered characters into the queue's stream; without
            // it the stored entry could be truncated or empty.
            writer.close()
        }
    }

    @AfterInject
    fun init() {
        // Runs after injection, so context is available to locate the app-private directory.
        val queueDir = context.getDir("queues", Context.MODE_PRIVATE)
        queueDir.mkdirs()
        val queueFilePath = File(queueDir, "events")
        try {
            val tmpGson = GsonBuilder().create()
            val tmpConverter = GsonConverter<RestEvent>(tmpGson, RestEvent::class.java)
            this.queueFile = FileObjectQueue(queueFilePath, tmpConverter)
        } catch (e: IOException) {
            e.printStackTrace()
            // If the file cannot be opened, it and its directory are deleted and opening is tried
            // once more; queued events are lost, and a second failure leaves queueFile null.
            try {
                // Try to blow away the queue.
                queueFilePath.delete()
                queueDir.delete()
                queueDir.mkdirs()
                val tmpGson = GsonBuilder().create()
                val tmpConverter = GsonConverter<RestEvent>(tmpGson, RestEvent::class.java)
                this.queueFile = FileObjectQueue(queueFilePath, tmpConverter)
            } catch (ee: IOException) {
                ee.printStackTrace()
            }

        }

        // No scheduler is created without a queue, so initialize then schedules nothing.
        if (queueFile != null) {
            flushScheduler = Executors.newScheduledThreadPool(1, TVShowTimeThreadFactory())
        }
    }

    fun initialize() {
        var defaultFlushIntervalMillis = DEFAULT_FLUSH_INTERVAL.toLong()
        val user = app.user
        if (user != null) {
            // eventsFlushInterval is in seconds; for example 60 becomes 60000 ms, while 0 makes
            // the interval 0 and tracking stays off.
            defaultFlushIntervalMillis = user.eventsFlushInterval.toLong() * 1000
        }
        val flushIntervalMillis = defaultFlushIntervalMillis
        val queueFile = queueFile
        if (queueFile != null && flushIntervalMillis > 0) {
            shouldTrack = true
            flushQueueSize = DEFAULT_FLUSH_QUEUE_SIZE
            val initialFlushDelay =
                if (queueFile.size() >= flushQueueSize) 0L else flushIntervalMillis
            if (flushScheduler != null) {
                flushScheduler!!.scheduleAtFixedRate(
                        { this.flush() },
                        initialFlushDelay, flushIntervalMillis, TimeUnit.MILLISECONDS)
            }
        }
    }

    fun flush() {
        submitFlush()
    }

    @Synchronized
    fun performEnqueue(event: RestEvent) {
        if (!shouldTrack) {
            return
        }
        if (app.userId <= 0) {
            return
        }
        if (queueFile == null) {
            return
        }

        // Make room for the new event.
        if (queueFile!!.size() >= MAX_QUEUE_SIZE) {
            synchronized(flushLock) {
                if (queueFile!!.size() >= MAX_QUEUE_SIZE) {
                    Timber.v("Queue is at max capacity (%s), removing oldest event.", queueFile!!.size())
                    queueFile!!.remove()
                }
            }
        }
        // Enqueue the event.
        queueFile!!.add(event)

        Timber.v("Enqueued event. %s elements in the queue.", queueFile!!.size())

        // With the default threshold, the 20th queued event triggers a flush without waiting for
        // the timer.
        if (queueFile!!.size() >= flushQueueSize) {
            submitFlush()
        }
    }

    /**
     * shutdownNow stops the periodic task; flushes triggered by performEnqueue still run, since
     * they do not use this scheduler.
     */
    fun shutdown() {
        if (flushScheduler != null) {
            flushScheduler!!.shutdownNow()
        }
    }

    /**
     * Runs on a background thread through the generated subclass, which is why it is open; both
     * the timer and performEnqueue reach it this way.
     */
    @Background
    open fun submitFlush() {
        if (!shouldTrack) {
            return
        }
        if (app.userId <= 0) {
            return
        }
        if (queueFile == null) {
            return
        }
        // Skip null entries at the head of the queue, then drain the rest.
        var first: RestEvent? = null
        val events = ArrayList<RestEvent>()
        try {
            synchronized(flushLock) {
                first = if (queueFile!!.size() > 0) queueFile!!.peek() else null
                while (first == null && queueFile!!.size() > 0) {
                    queueFile!!.remove()
                    first = if (queueFile!!.size() > 0) queueFile!!.peek() else null
                }

                // The whole queue becomes one batch, for example 35 events at once, not batches of
                // flushQueueSize.
                while (first != null) {
                    events.add(first!!)
                    queueFile!!.remove()
                    first = if (queueFile!!.size() > 0) queueFile!!.peek() else null
                }
            }

            try {
                // Without a user or Firebase services the upload is skipped and the batch remains
                // for re-adding below.
                if (!events.isEmpty() && app.userId > 0 && firebaseManager.services != null) {
                    if (msUtils.sendEvents(events)) {
                        Timber.v("Uploaded %s events. ", events.size)
                        // Clearing marks success, so nothing is put back.
                        events.clear()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Failed events go back at the tail, after any events queued during the upload, so
            // their order relative to those changes.
            if (!events.isEmpty()) {
                synchronized(flushLock) {
                    for (event in events) {
                        queueFile!!.add(event)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // After an error while draining, the head entry is removed, so the next flush does not
            // fail at the same entry; this remove can itself throw on an empty queue, hence the
            // inner catch.
            try {
                queueFile!!.remove()
            } catch (ee: Exception) {
                ee.printStackTrace()
            }

        }

    }

    /**
     * Public entry point for callers; all filtering happens in performEnqueue.
     */
    fun track(event: RestEvent) {
        performEnqueue(event)
    }

    /**
     * A thread factory which creates threads for the [flushScheduler]
     */
    class TVShowTimeThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            return TVShowTimeThread(r)
        }
    }

    /**
     * An Event worker thread
     */
    class TVShowTimeThread(r: Runnable) : Thread(r, String.format("Event-%d", SEQUENCE_GENERATOR.getAndIncrement())) {

        override fun run() {
            // setThreadPriority acts on the calling thread, so it must run inside run on the
            // worker thread itself, not in the constructor.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            super.run()
        }

        companion object {
            private val SEQUENCE_GENERATOR = AtomicInteger(1)
        }
    }

}
