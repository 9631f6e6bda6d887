/*
 * Builds and wires ReportCommentView at runtime. Constructors inject the application object,
 * build() triggers a one-time layout inflation, and the resulting view-changed notification binds
 * the button fields and calls initViews(). It also moves report() onto a background executor and
 * makes reported() and failed() run on the main thread: inline when already there, posted
 * otherwise.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.rest.PostReportComment.ReportType;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportCommentView_ extends ReportCommentView implements
		HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ReportCommentView_(Context context) {
		super(context);
		init_();
	}

	public ReportCommentView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ReportCommentView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static ReportCommentView build(Context context) {
		ReportCommentView_ instance = new ReportCommentView_(context);
		// Calling onFinishInflate() by hand is what inflates the layout for views made in code.
		// Skipping it leaves btSpoiler and the other fields null, so show(), episode() and
		// comment() would throw.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.report_comment_view, this);
			// Notifying before super.onFinishInflate() means the fields are bound and the spam
			// listener is set before the parent's hook runs.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The notifier registry is static. This instance's notifier is swapped in only while it
		// registers itself, and then the previous one is restored, which keeps other views'
		// registrations separate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static ReportCommentView build(Context context, AttributeSet attrs) {
		ReportCommentView_ instance = new ReportCommentView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ReportCommentView build(Context context, AttributeSet attrs,
			int defStyle) {
		ReportCommentView_ instance = new ReportCommentView_(context, attrs,
				defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		btSpoiler = ((View) hasViews.internalFindViewById(R.id.btSpoiler));
		btSpam = ((View) hasViews.internalFindViewById(R.id.btSpam));
		btNotSpoiler = ((View) hasViews.internalFindViewById(R.id.btNotSpoiler));
		notSpoilerDescription = ((TextView) hasViews
				.internalFindViewById(R.id.notSpoilerDescription));
		initViews();
	}

	@Override
	void reported(final ReportType reportType) {
		// Comparing against the main looper's thread lets a call made on the UI thread show its
		// toast and notify the listener immediately instead of waiting for a posted task.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.reported(reportType);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ReportCommentView_.super.reported(reportType);
				}
			}, 0L);
		}
	}

	@Override
	void failed() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.failed();
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ReportCommentView_.super.failed();
				}
			}, 0L);
		}
	}

	@Override
	void report(final ReportType type) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					// The parent already catches Exception, so only other throwables, such as
					// errors, reach the default uncaught-exception handler.
					ReportCommentView_.super.report(type);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
