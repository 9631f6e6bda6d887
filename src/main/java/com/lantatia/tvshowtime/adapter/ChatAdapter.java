/*
 * Recycler adapter for chat messages that builds a ChatMessageItemView for each row and skips any
 * message whose key it has already added. As a result, a message that arrives twice is listed
 * once.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestChatMessage;
import com.lantatia.tvshowtime.view.ChatMessageItemView;
import com.lantatia.tvshowtime.view.ChatMessageItemView_;

import java.util.HashSet;
import java.util.Set;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ChatAdapter extends TZRecyclerAdapter<RestChatMessage, ChatMessageItemView> {

    private static final String TAG = ChatAdapter.class.getSimpleName();

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    /**
     * Keys of every message added so far; they are only added here, never removed.
     */
    private Set<String> keys = new HashSet<>();

    @Override
    protected ChatMessageItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ChatMessageItemView_.build(context);
    }

    @Override
    public void add(RestChatMessage item) {
        // Checks the key before adding; if a message with key k arrives twice, the second add
        // finds k already in the set and is ignored.
        if (!keys.contains(item.getKey())) {
            keys.add(item.getKey());
            super.add(item);
        }
    }
}
