/*
 * Subclass that fills FanartAdapter's fields and switches threads for it. init_ takes app from the
 * application singleton. It sets activity only when the context is a TZSupportActivity; otherwise
 * it logs a warning and leaves activity null, and onCreateItemView and onClick then use that null.
 * load runs the parent method on BackgroundExecutor, sending any Throwable to the default uncaught
 * exception handler. updateFanarts runs directly on the main thread or is posted there.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestImageFanart;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class FanartAdapter_ extends FanartAdapter {
	private Context context_;
	private Object rootFragment;

	private FanartAdapter_(Context context) {
		context_ = context;
		init_();
	}

	private FanartAdapter_(Context context, Object rootFragment) {
		context_ = context;
		this.rootFragment = rootFragment;
		init_();
	}

	public static FanartAdapter_ getInstance_(Context context) {
		return new FanartAdapter_(context);
	}

	public static FanartAdapter_ getInstance_(Context context,
			Object rootFragment) {
		return new FanartAdapter_(context, rootFragment);
	}

	private void init_() {
		app = TVShowTimeApplication_.getInstance();
		if (context_ instanceof TZSupportActivity) {
			activity = ((TZSupportActivity) context_);
		} else {
			Log.w("FanartAdapter_",
					"Due to Context class "
							+ context_.getClass().getSimpleName()
							+ ", the @RootContext TZSupportActivity won't be populated");
		}
		context = context_;
	}

	/**
	 * Swaps the context and runs init_ again, so activity is taken from the new context.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	public void load(final int show_id) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					FanartAdapter_.super.load(show_id);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void updateFanarts(final List<RestImageFanart> results) {
		// On the main thread the parent method runs at once; from any other thread it is posted
		// through UiThreadExecutor with no delay.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.updateFanarts(results);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					FanartAdapter_.super.updateFanarts(results);
				}
			}, 0L);
		}
	}
}
