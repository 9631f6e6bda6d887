/*
 * Subclass of the delete dialog that supplies the threading and lifecycle wiring the base class's
 * annotations ask for. In onCreate it sets the app field before the parent's own onCreate runs. It
 * keeps the content view so that views can be looked up by id. deleteComment is queued on
 * BackgroundExecutor, and deleted() is moved onto the main thread. The builder creates this
 * subclass rather than the base class.
 */
package com.lantatia.tvshowtime.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeleteCommentDialogFragment_ extends
		DeleteCommentDialogFragment implements HasViews {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;
	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread no matter which
	 * thread posts it.
	 */
	private Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installs this fragment's notifier as the current one while init_ runs, then restores the
		// previous one, so any registrations land only here.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate so that app is already set when the parent's lifecycle code
		// runs.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView or after onDestroyView, because contentView_ is unset
		// then.
		return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Cleared before the parent tears down the view, so later lookups return null and do not
		// reach a detached view.
		contentView_ = null;
		super.onDestroyView();
	}

	private void init_(Bundle savedInstanceState) {
		app = TVShowTimeApplication_.getInstance();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static DeleteCommentDialogFragment_.FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void deleted() {
		// Compares the current thread with the main looper's thread. When called from the
		// background task, this is false, so the listener runs later through the handler.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.deleted();
		} else {
			handler_.post(new Runnable() {
				@Override
				public void run() {
					superDeleted();
				}
			});
		}
	}

	@Override
	public void deleteComment() {
		// Queues the parent's network work off the UI thread, so this call returns at once to the
		// button callback.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					superDeleteComment();
				} catch (Throwable e) {
					// The parent catches Exception, so only other Throwables get here; they are
					// passed to the default handler so they are not lost inside the executor.
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * These trampolines let the anonymous classes call the parent's version. Calling the
	 * overridden method instead would only re-post or re-queue itself.
	 */
	private void superDeleted() {
		super.deleted();
	}

	private void superDeleteComment() {
		super.deleteComment();
	}

	public static class FragmentBuilder_ extends
			FragmentBuilder<FragmentBuilder_, DeleteCommentDialogFragment> {

		@Override
		public DeleteCommentDialogFragment build() {
			// The builder's collected args become the fragment's arguments.
			DeleteCommentDialogFragment_ fragment_ = new DeleteCommentDialogFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
