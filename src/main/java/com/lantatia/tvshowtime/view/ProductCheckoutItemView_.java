/*
 * Builds and wires the checkout row. Each constructor runs init_, which sets the application, the
 * default EventBus and the activity. onFinishInflate inflates the layout once and triggers
 * onViewChanged, which looks up the child views and hooks up the quantity click. The UI-thread and
 * background methods are overridden to post the superclass body to UiThreadExecutor or
 * BackgroundExecutor. Bus registration follows window attach and detach, so only attached rows
 * receive events.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestProduct;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProductCheckoutItemView_ extends ProductCheckoutItemView implements HasViews,
		OnViewChangedListener {

	/**
	 * onFinishInflate can run from build and also from the framework when the view comes from XML.
	 * The flag keeps the layout from being inflated into the view twice.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ProductCheckoutItemView_(Context context) {
		super(context);
		init_();
	}

	public ProductCheckoutItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ProductCheckoutItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init_();
	}

	/**
	 * The constructor alone does not inflate. build calls onFinishInflate, so the child views
	 * exist before bind is called.
	 */
	public static ProductCheckoutItemView build(Context context) {
		ProductCheckoutItemView_ instance = new ProductCheckoutItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_product_checkout, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The shared notifier is swapped for this view's own, so the registration lands there. The
		// previous notifier is then put back for any enclosing component still being set up.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		bus = EventBus.getDefault();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	public static ProductCheckoutItemView build(Context context, AttributeSet attrs) {
		ProductCheckoutItemView_ instance = new ProductCheckoutItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ProductCheckoutItemView build(Context context, AttributeSet attrs, int defStyle) {
		ProductCheckoutItemView_ instance = new ProductCheckoutItemView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	/**
	 * Each lookup can return null if the layout lacks that id, which is why the quantity click is
	 * attached only when productQuantity was found.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		productThumbnail = (ImageView) hasViews.internalFindViewById(R.id.productThumbnail);
		productName = (TextView) hasViews.internalFindViewById(R.id.productName);
		productOptions = (TextView) hasViews.internalFindViewById(R.id.productOptions);
		productShipment = (TextView) hasViews.internalFindViewById(R.id.productShipment);
		productPrice = (TextView) hasViews.internalFindViewById(R.id.productPrice);
		productQuantity = (TextView) hasViews.internalFindViewById(R.id.productQuantity);
		separator = hasViews.internalFindViewById(R.id.separator);
		productRemove = (TextView) hasViews.internalFindViewById(R.id.productRemove);
		shippingInfoWrapper = hasViews.internalFindViewById(R.id.shippingInfoWrapper);
		shippingInfo = hasViews.internalFindViewById(R.id.shippingInfo);
		trackingInfo = (TextView) hasViews.internalFindViewById(R.id.trackingInfo);
		if (productQuantity != null) {
			productQuantity.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					productQuantity();
				}
			});
		}
	}

	/**
	 * Called from the background removal; the superclass body runs on the main thread with no
	 * delay.
	 */
	void productRemoved(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestProduct> data) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ProductCheckoutItemView_.super.productRemoved(adapter, data);
			}
		}, 0L);
	}

	void failedProductRemoval(final String error) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ProductCheckoutItemView_.super.failedProductRemoval(error);
			}
		}, 0L);
	}

	void updatedCart(final RestProduct product, final Integer quantity) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ProductCheckoutItemView_.super.updatedCart(product, quantity);
			}
		}, 0L);
	}

	void failedCartUpdate(final String error) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ProductCheckoutItemView_.super.failedCartUpdate(error);
			}
		}, 0L);
	}

	void removeProduct(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestProduct> data) {
		// Runs the superclass body on the background executor. A Throwable it throws goes to the
		// default uncaught exception handler rather than being dropped.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ProductCheckoutItemView_.super.removeProduct(adapter, data);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	void updateCart(final RestProduct product, final Integer newQuantity) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ProductCheckoutItemView_.super.updateCart(product, newQuantity);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration on attach and unregistration before detach keep detached rows from acting
		// on option picks.
		bus.register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		bus.unregister(this);
		super.onDetachedFromWindow();
	}

}
