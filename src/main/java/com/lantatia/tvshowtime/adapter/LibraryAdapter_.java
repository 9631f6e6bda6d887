/*
 * Fills in the annotated adapter at runtime: it injects the application and context, runs load on
 * a background executor, and makes updateShows run on the main thread. updateShows runs directly
 * when already on the main looper and is posted otherwise.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class LibraryAdapter_ extends LibraryAdapter {

	private Context context_;
	private Handler handler_ = new Handler(Looper.getMainLooper());

	/**
	 * Instances come only from getInstance_, which always creates a new adapter.
	 */
	private LibraryAdapter_(Context context) {
		super(context);
		context_ = context;
		init_();
	}

	public static LibraryAdapter_ getInstance_(Context context) {
		return new LibraryAdapter_(context);
	}

	private void init_() {
		app = TVShowTimeApplication_.getInstance();
		context = context_;
	}

	/**
	 * Replaces the context that getView uses to build item views, and re-fetches the application.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	public void updateShows(final List<RestShow> tmpShows, final boolean hideArchived) {
		// On the main thread, the update runs immediately and synchronously; from any other thread
		// it is queued on the main looper.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.updateShows(tmpShows, hideArchived);
		} else {
			handler_.post(new Runnable() {

				@Override
				public void run() {
					LibraryAdapter_.super.updateShows(tmpShows, hideArchived);
				}
			});
		}
	}

	@Override
	public void load(final int userId, final boolean hideArchived) {
		// The parent's load runs off the UI thread, so its network fetch never blocks the UI.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

			@Override
			public void execute() {
				try {
					LibraryAdapter_.super.load(userId, hideArchived);
				} catch (Throwable e) {
					// Any Throwable that escapes load is handed to the default uncaught-exception
					// handler instead of being lost in the executor.
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
