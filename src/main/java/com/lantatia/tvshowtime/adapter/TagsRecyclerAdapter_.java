/*
 * Subclass that fills TagsRecyclerAdapter's injected fields from a Context and routes its threaded
 * methods. getInstance_ builds a new instance each call, and init_ sets the application, context
 * and activity. load is moved onto a background task, and updateTags is moved onto the main
 * thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.SelectGifActivity;
import com.lantatia.tvshowtime.model.RestTag;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class TagsRecyclerAdapter_
		extends TagsRecyclerAdapter {

	private Context context_;

	private TagsRecyclerAdapter_(Context context) {
		context_ = context;
		init_();
	}

	public static TagsRecyclerAdapter_ getInstance_(Context context) {
		return new TagsRecyclerAdapter_(context);
	}

	private void init_() {
		app = TVShowTimeApplication_.getInstance();
		context = context_;
		context = context_;
		// The activity field is filled only for a SelectGifActivity context; any other context
		// logs a warning and leaves the field unchanged.
		if (context_ instanceof SelectGifActivity) {
			activity = (SelectGifActivity) context_;
		} else {
			Log.w("TagsRecyclerAdapter_", "Due to Context class " + context_.getClass()
					.getSimpleName() + ", the @RootContext SelectGifActivity"
					+ " won't be populated");
		}
	}

	/**
	 * Reruns the whole field setup against the new context.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	void updateTags(final List<RestTag> tags) {
		// Runs inline when already on the main thread, otherwise posts to it with no delay, so the
		// list always changes on the UI thread.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.updateTags(tags);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					TagsRecyclerAdapter_.super.updateTags(tags);
				}
			}, 0L);
		}
	}

	@Override
	public void load() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					TagsRecyclerAdapter_.super.load();
				} catch (Throwable e) {
					{
						// Throwables from the background task go to the default uncaught-exception
						// handler.
						Thread.getDefaultUncaughtExceptionHandler()
								.uncaughtException(Thread.currentThread(), e);
					}
				}
			}
		});
	}
}
