/*
 * Passes async-service messages to LibraryFragment and drops cached messages for a query once its
 * final fresh reply has arrived. Only FIRST-priority messages whose payload is a RestShowsWrapper
 * reach the fragment, through onShows, which is posted to the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Handler;
import android.os.Looper;

import com.joanzapata.android.asyncservice.api.Message;
import com.joanzapata.android.asyncservice.api.annotation.OnMessage;
import com.joanzapata.android.asyncservice.api.internal.Injector;
import com.lantatia.tvshowtime.service.RestShowsWrapper;

import java.util.HashSet;
import java.util.Set;

public final class LibraryFragmentInjector extends Injector<LibraryFragment> {

    private final Handler __handler = new Handler(Looper.getMainLooper());
    private final Set<String> __receivedFinalResponses = new HashSet<String>();

    @Override
    protected void inject(final LibraryFragment fragment) {
    }

    @Override
    protected void dispatch(final LibraryFragment fragment, final Message message, final OnMessage.Priority priority) {
        // A query counts as finished once a non-cached message with LAST priority has been seen
        // for it.
        boolean receivedFinalResponse =
                message.getQuery() != null && __receivedFinalResponses.contains(message.getQuery());

        // A cached reply that arrives after the final fresh reply is dropped, so stale data cannot
        // overwrite newer data.
        if (message.isCached() && receivedFinalResponse)
            return;

        if (!receivedFinalResponse && !message.isCached() && priority == OnMessage.Priority.LAST) {
            __receivedFinalResponses.add(message.getQuery());
        }

        if (priority == OnMessage.Priority.FIRST && message.getPayload() instanceof RestShowsWrapper) {
            // Posting to the main looper makes onShows run on the UI thread, whatever thread calls
            // dispatch.
            __handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.onShows((RestShowsWrapper) message.getPayload());
                }
            });
        }
    }

}
