/*
 * Makes getFollowedShows asynchronous: each call returns null at once and queues two background
 * tasks. One sends any cached result for the user, and the other runs the parent's real fetch,
 * caches a non-null result and dispatches it. Results go out as Message objects tagged with the
 * emitter given at construction, and the parent's init runs on the first construction in the
 * process.
 */
package com.lantatia.tvshowtime.service;

import android.os.Handler;
import android.os.Looper;

import com.joanzapata.android.asyncservice.api.ErrorMapper;
import com.joanzapata.android.asyncservice.api.Message;
import com.joanzapata.android.asyncservice.api.internal.AsyncService;
import com.joanzapata.android.asyncservice.api.internal.AsyncServiceCache;
import com.joanzapata.android.asyncservice.api.internal.BackgroundExecutor;

public final class RestCacheServiceImpl extends RestCacheService {

    /**
     * Static, so init is triggered by the first instance created rather than by every instance.
     */
    private static volatile boolean init_called = false;
    final Object emitter;
    private final Handler __handler = new Handler(Looper.getMainLooper());
    final ErrorMapper __errorMapper;

    public RestCacheServiceImpl(Object emitter) {
        __errorMapper = new ErrorMapper.DefaultErrorMapper();
        this.emitter = emitter;
        if(!init_called) {
            init_called = true;
            init();
        }
    }


    @Override
    public RestShowsWrapper getFollowedShows(final int user_id) {
        // Both strings come from the user id; for example user 42 gives
        // RestCacheService.getFollowedShows(42), so each user has a separate cache entry.
        final String callId = "RestCacheService.getFollowedShows(" + user_id + ")";
        final String cacheKey = "RestCacheService.getFollowedShows(" + user_id + ")";
        // The cache check and the fetch are queued on different serial queues, named by the last
        // argument.
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                RestShowsWrapper result = AsyncServiceCache.get(cacheKey, RestShowsWrapper.class);
                if (result != null) {
                    Message message = new Message(result);
                    // Marked as cached and given no query, unlike the fresh result dispatched
                    // below.
                    message.cached().setEmitter(emitter);
                    AsyncService.dispatch(message);
                }
            }
        }, callId, "__SERIAL_CHECK_CACHE");
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                try {
                    RestShowsWrapper result = RestCacheServiceImpl.super.getFollowedShows(user_id);
                    if (result != null) {
                        Message message = new Message(result);
                        message.setQuery(callId);
                        message.setEmitter(emitter);
                        // Stored before dispatch, so the next call for this user finds this result
                        // in the cache.
                        AsyncServiceCache.store(cacheKey, result);
                        AsyncService.dispatch(message);
                    }
                } catch (Throwable t) {
                    __errorMapper.mapError(t);
                    // After mapping, the throwable is passed to the default uncaught-exception
                    // handler with the current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        }, callId, "__SERIAL_DEFAULT");
        // Callers always get null here; the data arrives only through dispatched messages.
        return null;
    }
}
