/*
 * Supplies what ProductSmallCardItemView's annotations declare: it injects the window manager,
 * application, intent helper and event bus, inflates item_product_small_card once, binds the view
 * fields by id and then runs initViews. Methods meant for the UI thread are routed through
 * UiThreadExecutor and likeProduct runs on BackgroundExecutor, so the like request leaves the main
 * thread while icon and count changes return to it. The bus subscription lasts only while the view
 * is attached to a window.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.ILikeable;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProductSmallCardItemView_ extends ProductSmallCardItemView implements HasViews,
		OnViewChangedListener {

	/**
	 * Guards onFinishInflate so the layout is inflated and the views bound once, whether the
	 * framework calls it after XML inflation or a build factory calls it.
	 */
	private boolean alreadyInflated_ = false;

	/**
	 * Per-instance notifier that calls onViewChanged on this view once its layout has been
	 * inflated.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ProductSmallCardItemView_(Context context) {
		super(context);
		init_();
	}

	public ProductSmallCardItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ProductSmallCardItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init_();
	}

	/**
	 * Constructing a view in code does not trigger onFinishInflate, so each factory calls it to
	 * inflate and bind before handing the view out.
	 */
	public static ProductSmallCardItemView build(Context context) {
		ProductSmallCardItemView_ instance = new ProductSmallCardItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_product_small_card, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// This view's notifier is made current only while fields are injected, so the listener
		// registers with it; the previous notifier is then restored so the global one is left as
		// it was.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
		app = TVShowTimeApplication_.getInstance();
		tzIntent = TZIntent_.getInstance_(getContext());
		bus = EventBus.getDefault();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return ((T) (findViewById(id)));
	}

	public static ProductSmallCardItemView build(Context context, AttributeSet attrs) {
		ProductSmallCardItemView_ instance = new ProductSmallCardItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ProductSmallCardItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
		ProductSmallCardItemView_ instance = new ProductSmallCardItemView_(context, attrs, defStyleAttr);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Fills ProductItemView's view fields as well as this class's; an id the layout lacks
		// leaves its field null, since findViewById returns null.
		swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
		layout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout));
		productWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.productWrapper));
		productHeader = ((AuthorView) hasViews.internalFindViewById(R.id.productHeader));
		productLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.productLayout));
		productContent = ((RelativeLayout) hasViews.internalFindViewById(R.id.productContent));
		productTitle = ((TZTextView) hasViews.internalFindViewById(R.id.productTitle));
		productText = ((TZTextView) hasViews.internalFindViewById(R.id.productText));
		btBuy = ((Button) hasViews.internalFindViewById(R.id.btBuy));
		productLabel = ((TZTextView) hasViews.internalFindViewById(R.id.productLabel));
		productPrice = ((TZTextView) hasViews.internalFindViewById(R.id.productPrice));
		productNormalPrice = ((TZTextView) hasViews.internalFindViewById(R.id.productNormalPrice));
		productQuestion = ((TZTextView) hasViews.internalFindViewById(R.id.productQuestion));
		productImage = ((ImageView) hasViews.internalFindViewById(R.id.productImage));
		productExtra = ((View) hasViews.internalFindViewById(R.id.productExtra));
		productRating = ((View) hasViews.internalFindViewById(R.id.productRating));
		productRatingBar = ((RatingBar) hasViews.internalFindViewById(R.id.productRatingBar));
		productRatingNumber = ((TextView) hasViews.internalFindViewById(R.id.productRatingNumber));
		shippingEstimate = ((View) hasViews.internalFindViewById(R.id.shippingEstimate));
		shippingEstimateText = ((TextView) hasViews.internalFindViewById(R.id.shippingEstimateText));
		showFanart = ((ImageView) hasViews.internalFindViewById(R.id.showFanart));
		actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
		aboutText = ((TextView) hasViews.internalFindViewById(R.id.aboutText));
		repliesPreview = ((LinearLayout) hasViews.internalFindViewById(R.id.repliesPreview));
		card = ((CardView) hasViews.internalFindViewById(R.id.card));
		likeImage = ((ImageView) hasViews.internalFindViewById(R.id.likeImage));
		productName = ((TZTextView) hasViews.internalFindViewById(R.id.productName));
		productInfo = ((TextView) hasViews.internalFindViewById(R.id.productInfo));
		// Runs only after the lookups because initViews dereferences productName.
		initViews();
		initViews();
	}

	@Override
	void resetLikes(final RestProduct product) {
		// On the main thread the call runs inline, so bind updates the heart at once; from the
		// background like thread it is posted with zero delay.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.resetLikes(product);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ProductSmallCardItemView_.super.resetLikes(product);
				}
			}, 0L);
		}
	}

	@Override
	void likeEvent(final ILikeable object) {
		// Posted even when already on the main thread, so the LikeEvent goes out on a later pass
		// of the main loop rather than inside the caller.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ProductSmallCardItemView_.super.likeEvent(object);
			}
		}, 0L);
	}

	@Override
	void updateLike(final RestProduct product, final boolean isLiked) {
		// Same thread check as resetLikes; called from likeProduct's background thread, the
		// optimistic flip and any revert are queued to the main thread in call order.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.updateLike(product, isLiked);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ProductSmallCardItemView_.super.updateLike(product, isLiked);
				}
			}, 0L);
		}
	}

	@Override
	void likeProduct(final RestProduct product) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ProductSmallCardItemView_.super.likeProduct(product);
				} catch (Throwable e) {
					// Throwables that escape likeProduct, which itself catches only Exception, go
					// to the default uncaught handler instead of vanishing in the executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Subscribed only while attached, so onLikeEvent reaches cards on screen and the bus does
		// not hold on to detached cards.
		bus.register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		bus.unregister(this);
		super.onDetachedFromWindow();
	}

}
