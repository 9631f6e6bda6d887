/*
 * Subclass of the report dialog that binds its views and runs the report methods off the UI
 * thread. During onCreate it registers itself with its own notifier and sets app. onCreateView
 * keeps the content view, inflating the layout itself if the parent returns none. onViewCreated
 * fires the notifier, and onViewChanged then looks up both buttons and calls initViews.
 * reportSpoiler and reportSpam each queue the parent's version on BackgroundExecutor.
 */
package com.lantatia.tvshowtime.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportCommentDialogFragment_
			extends ReportCommentDialogFragment
			implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this fragment's notifier current, so that init_'s registration attaches to it
		// alone, and restores the previous notifier afterward.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		// Only inflated when the parent returns no view. Passing false leaves attaching the view
		// to whoever receives it.
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_comment_reporting, container,
					false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		contentView_ = null;
		super.onDestroyView();
	}

	private void init_(Bundle savedInstanceState) {
		// Must run while this fragment's notifier is current, which is why init_ is called between
		// the two replaceNotifier calls.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Triggers onViewChanged with this fragment as the HasViews source, so lookups go through
		// contentView_.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// initViews dereferences both buttons when comment_id is set, so the layout must contain
		// both ids.
		btSpam = hasViews.internalFindViewById(R.id.btSpam);
		btSpoiler = hasViews.internalFindViewById(R.id.btSpoiler);
		initViews();
	}

	@Override
	public void reportSpoiler() {
		// The click handler calls dismiss() right after this returns, while the report still runs
		// in the queued task.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					superReportSpoiler();
				} catch (Throwable e) {
					// The parent's report catches Exception, so only other Throwables are passed
					// to the default handler here.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
							Thread.currentThread(),
							e);
				}
			}
		});
	}

	@Override
	public void reportSpam() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					superReportSpam();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
							Thread.currentThread(),
							e);
				}
			}
		});
	}

	/**
	 * These let the anonymous tasks reach the parent's method; calling the override instead would
	 * queue another task rather than sending the report.
	 */
	private void superReportSpoiler() {
		super.reportSpoiler();
	}

	private void superReportSpam() {
		super.reportSpam();
	}

	public static class FragmentBuilder_ extends
			FragmentBuilder<FragmentBuilder_, ReportCommentDialogFragment> {

		@Override
		public ReportCommentDialogFragment build() {
			// Creates this subclass so the binding and threading above apply, and hands it the
			// builder's arguments.
			ReportCommentDialogFragment_ fragment_ = new ReportCommentDialogFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
