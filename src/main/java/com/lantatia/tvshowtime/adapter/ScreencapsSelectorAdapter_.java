/*
 * Subclass of ScreencapsSelectorAdapter that sets the application and context in init_. load runs
 * on a background executor. updateScreencaps runs on the main thread, directly when already there
 * and posted otherwise. Instances are made through the getInstance_ factories.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestScreencap;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ScreencapsSelectorAdapter_
		extends ScreencapsSelectorAdapter {

	private Context context_;
	private Object rootFragment_;

	private ScreencapsSelectorAdapter_(Context context) {
		context_ = context;
		init_();
	}

	private ScreencapsSelectorAdapter_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
		init_();
	}

	public static ScreencapsSelectorAdapter_ getInstance_(Context context) {
		return new ScreencapsSelectorAdapter_(context);
	}

	public static ScreencapsSelectorAdapter_ getInstance_(Context context, Object rootFragment) {
		return new ScreencapsSelectorAdapter_(context, rootFragment);
	}

	private void init_() {
		app = TVShowTimeApplication_.getInstance();
		// Assigns the stored context to the parent's context field, which onCreateItemView uses to
		// build rows. rebind calls this again with a new context.
		this.context = context = context_;
	}

	@Override
	public void load(final int page) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ScreencapsSelectorAdapter_.super.load(page);
				} catch (Throwable e) {
					// Errors that escape the parent's load go to the default uncaught exception
					// handler.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	public void updateScreencaps(final List<RestScreencap> screencaps, final int page) {
		// On the main thread the parent's update runs at once. From any other thread it is queued
		// on the UI thread.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.updateScreencaps(screencaps, page);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ScreencapsSelectorAdapter_.super.updateScreencaps(screencaps, page);
				}
			}, 0L);
		}
	}

}
