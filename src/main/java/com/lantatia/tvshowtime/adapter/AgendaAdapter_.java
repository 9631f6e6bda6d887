/*
 * Subclass that sets the AgendaAdapter's dependencies and runs its threaded methods on the right
 * threads. init_ sets the application singleton, the context, the activity when the context is a
 * TZSupportActivity, and the default EventBus, then calls init to register on the bus.
 * updateEpisodes runs at once on the main thread and is otherwise posted to it. load is always
 * queued on a background executor.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class AgendaAdapter_ extends AgendaAdapter {
	private Context context_;

	/**
	 * Private constructor; getInstance_ builds a new instance on each call, and each one registers
	 * on the bus.
	 */
	private AgendaAdapter_(Context context) {
		context_ = context;
		init_();
	}

    public static AgendaAdapter_ getInstance_(Context context) {
        return new AgendaAdapter_(context);
    }

	private void init_() {
		app = TVShowTimeApplication_.getInstance();
		context = context_;
		context = context_;
		// activity stays null for any other context, and only a warning is logged.
		if (context_ instanceof TZSupportActivity) {
			activity = ((TZSupportActivity) context_);
		} else {
			Log.w(
					"AgendaAdapter_",
					"Due to Context class "
							+ context_.getClass().getSimpleName()
							+ ", the @RootContext TZSupportActivity won't be populated");
		}

		bus = EventBus.getDefault();

		init();
	}

	/**
	 * Swaps the context and runs init_ again, which calls init again.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	void updateEpisodes(final List<RestEpisode> episodes, final int offset) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.updateEpisodes(episodes, offset);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					AgendaAdapter_.super.updateEpisodes(episodes, offset);
				}
			}, 0L);
		}
	}

	public void load(final int offset) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					AgendaAdapter_.super.load(offset);
				} catch (Throwable e) {
					// Any Throwable from the background load goes to the default
					// uncaught-exception handler.
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
}
