/*
 * Subclass that wires DetailAdapter's dependencies and threading. Both constructors store the
 * context and call init_, which fills app, prefsHelper, context and bus before calling init, so
 * bus registration always sees a set bus. The four loaders run the parent method on
 * BackgroundExecutor, and any Throwable goes to the default uncaught exception handler.
 * updateComments and updateLikes run the parent method at once on the main thread, or post it
 * there through UiThreadExecutor from any other thread. Instances come from the getInstance_
 * factories.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.RestComment;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class DetailAdapter_ extends DetailAdapter {

	private Context context_;
	private Object rootFragment;

	private DetailAdapter_(Context context) {
		context_ = context;
		init_();
	}

	private DetailAdapter_(Context context, Object rootFragment) {
		context_ = context;
		this.rootFragment = rootFragment;
		init_();
	}

	public static DetailAdapter_ getInstance_(Context context) {
		return new DetailAdapter_(context);
	}

	public static DetailAdapter_ getInstance_(Context context,
			Object rootFragment) {
		return new DetailAdapter_(context, rootFragment);
	}

	private void init_() {
		app = TVShowTimeApplication_.getInstance();
		prefsHelper = PrefsHelper_.getInstance_(context_);
		context = context_;
		// Uses the process-wide default EventBus, so events posted there from anywhere reach this
		// adapter.
		bus = EventBus.getDefault();
		init();
	}

	/**
	 * Swaps the context and runs init_ again, which also calls init and registers with the bus
	 * once more.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	public void loadArticle(final int page) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					DetailAdapter_.super.loadArticle(page);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadComment(final int page) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					DetailAdapter_.super.loadComment(page);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadLikes() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					DetailAdapter_.super.loadLikes();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadPoll(final int page) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					DetailAdapter_.super.loadPoll(page);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void updateComments(final List<RestComment> results, final int page) {
		// Compares against the main looper's thread to choose between calling the parent directly
		// and posting the call with no delay.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.updateComments(results, page);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					DetailAdapter_.super.updateComments(results, page);
				}
			}, 0L);
		}
	}

	@Override
	public void updateLikes() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.updateLikes();
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					DetailAdapter_.super.updateLikes();
				}
			}, 0L);
		}
	}
}
