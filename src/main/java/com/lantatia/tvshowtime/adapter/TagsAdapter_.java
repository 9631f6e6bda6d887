/*
 * Concrete form of TagsAdapter that passes the context to the array adapter, fills the application
 * and context fields, and puts loading on the right threads. load is queued on the background
 * executor, while updateTags runs on the main thread, directly when the caller is already there
 * and posted otherwise.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestTag;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class TagsAdapter_
    extends TagsAdapter
{

    private Context baseContext;

    private TagsAdapter_(Context context) {
        super(context);
        baseContext = context;
        // init_ must run after baseContext is set, because it copies baseContext into context.
        init_();
    }

    public static TagsAdapter_ getInstance_(Context context) {
        return new TagsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = baseContext;
    }

    public void rebind(Context context) {
        baseContext = context;
        init_();
    }

    @Override
    void updateTags(final List<RestTag> tags) {
        // On the main thread the update is immediate; when a background load finishes, the update
        // is posted with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateTags(tags);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TagsAdapter_.super.updateTags(tags);
                }
            }, 0L);
        }
    }

    @Override
    public void load() {
        // Queued with no delay; a Throwable escaping the parent load goes to the default uncaught
        // exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    TagsAdapter_.super.load();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
