/*
 * Extends ActionBarView to supply its services, inflate the action bar layout, bind its child
 * views to fields, and move some of its calls onto a background thread or the main thread. Each
 * constructor calls init_, which injects the input method manager, application, tracking helper,
 * intent helper and event bus, runs initBaseView and registers this view for binding. Inflation
 * happens once, in onFinishInflate, and the notifier then calls onViewChanged to fill the view
 * fields from the layout. The static build factories call onFinishInflate themselves, so a view
 * created in code has bound fields before it is returned.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.ICommentable;
import com.lantatia.tvshowtime.model.ILikeable;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ActionBarView_ extends ActionBarView
        implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating the layout twice, because onFinishInflate can run both from a build
	 * factory and from the framework.
	 */
	private boolean alreadyInflated_ = false;

	/**
	 * Per-instance notifier that holds this view as its listener, so notifyViewChanged binds only
	 * this view's fields.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Constructing the view in code does not trigger onFinishInflate, so the factory calls it to
	 * inflate and bind before returning.
	 */
	public static ActionBarView build(Context context) {
		ActionBarView_ instance = new ActionBarView_(context);
		instance.onFinishInflate();
		return instance;
	}

	public ActionBarView_(Context context) {
		super(context);
		init_();
	}

	public ActionBarView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ActionBarView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	private void init_() {
		// The static registration below attaches to whichever notifier is current, so this
		// instance's notifier is swapped in first and the previous one is restored at the end,
		// leaving any enclosing view's notifier untouched.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
		app = TVShowTimeApplication_.getInstance();
		trackingHelper = TrackingHelper_.getInstance_(getContext());
		tzIntent = TZIntent_.getInstance_(getContext());
		bus = EventBus.getDefault();
		// Runs after every injected field is set, so initBaseView can use them, but before
		// inflation, so the view fields are still null here.
		initBaseView();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked: asking for the wrong view type fails with ClassCastException at
		// the caller's assignment, not here.
		return (T) findViewById(id);
	}

	@Override
	public void likeComment(final RestComment c) {
		// The base like call runs on a background thread and this method returns at once, with
		// zero delay.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					ActionBarView_.super.likeComment(c);
				} catch (Throwable e) {
					// Hands any failure to the default uncaught exception handler rather than
					// letting the executor drop it silently.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void likeEvent(final ILikeable m) {
		// Posted to the main thread even when already called from it, so the base method runs only
		// after the current call has returned.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ActionBarView_.super.likeEvent(m);
			}
		}, 0);
	}

	@Override
	public void likeObject(final ILikeable m) {
		// Same background dispatch as likeComment: the caller does not wait, and failures go to
		// the default handler.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					ActionBarView_.super.likeObject(m);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void onFinishInflate() {
		// Only the first call inflates the layout and binds fields; later calls just reach the
		// base implementation.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			FrameLayout.inflate(getContext(), R.layout.layout_action_bar, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		// Called on every pass, including repeat calls, so the base class's finish logic is not
		// skipped.
		super.onFinishInflate();
	}

	public static ActionBarView build(Context context, AttributeSet attrs) {
		ActionBarView_ instance = new ActionBarView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ActionBarView build(Context context, AttributeSet attrs, int defStyle) {
		ActionBarView_ instance = new ActionBarView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each field is looked up by id in the inflated layout; an id missing from it leaves that
		// field null.
		layout = (LinearLayout) hasViews.internalFindViewById(R.id.layout);
		info = (ViewGroup) hasViews.internalFindViewById(R.id.info);
		infoSwitched = (ViewGroup) hasViews.internalFindViewById(R.id.infoSwitched);
		brandingArticle = (ViewGroup) hasViews.internalFindViewById(R.id.brandingArticle);
		counts = (ViewGroup) hasViews.internalFindViewById(R.id.counts);
		likesText = (TextView) hasViews.internalFindViewById(R.id.likesText);
		likesTextArticle = (TextView) hasViews.internalFindViewById(R.id.likesTextArticle);
		countsSeparator = (View) hasViews.internalFindViewById(R.id.countsSeparator);
		repliesTextArticle = (TextView) hasViews.internalFindViewById(R.id.repliesTextArticle);
		repliesText = (TextView) hasViews.internalFindViewById(R.id.repliesText);
		countsSeparator2 = (TextView) hasViews.internalFindViewById(R.id.countsSeparator2);
		miscText = (TextView) hasViews.internalFindViewById(R.id.miscText);
		actionBar = (ViewGroup) hasViews.internalFindViewById(R.id.actionBar);
		like = (View) hasViews.internalFindViewById(R.id.like);
		likeImage = (ImageView) hasViews.internalFindViewById(R.id.likeImage);
		articleBrandLogo = (ImageView) hasViews.internalFindViewById(R.id.articleBrandLogo);
		articleBrandText = (TextView) hasViews.internalFindViewById(R.id.articleBrandText);
		likeText = (TextView) hasViews.internalFindViewById(R.id.likeText);
		comment = (View) hasViews.internalFindViewById(R.id.comment);
		commentImage = (ImageView) hasViews.internalFindViewById(R.id.commentImage);
		commentText = (TextView) hasViews.internalFindViewById(R.id.commentText);
		share = (View) hasViews.internalFindViewById(R.id.share);
		shareImage = (ImageView) hasViews.internalFindViewById(R.id.shareImage);
		shareText = (TextView) hasViews.internalFindViewById(R.id.shareText);
	}

	@Override
	public void resetComments(final ICommentable f) {
		// On the main thread the base method runs at once; from any other thread it is posted, so
		// callers may use it from background work.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			ActionBarView_.super.resetComments(f);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ActionBarView_.super.resetComments(f);
				}
			}, 0);
		}
	}

	@Override
	public void resetLikes(final ILikeable m) {
		// Same thread check as resetComments: runs at once on the main thread, otherwise posted.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			ActionBarView_.super.resetLikes(m);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ActionBarView_.super.resetLikes(m);
				}
			}, 0);
		}
	}

	@Override
	public void resetReplies(final RestComment c) {
		// Same thread check as resetComments, applied to the reply count.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			ActionBarView_.super.resetReplies(c);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ActionBarView_.super.resetReplies(c);
				}
			}, 0);
		}
	}

	@Override
	public void shareReview(final KCommentCardView item, final RestComment reply, final String source) {
		// Always posted to the main thread, even from it, so the share runs after the caller
		// returns.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ActionBarView_.super.shareReview(item, reply, source);
			}
		}, 0);
	}
}
