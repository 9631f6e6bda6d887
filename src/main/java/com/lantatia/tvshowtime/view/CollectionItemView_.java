/*
 * Connects the item_collection layout to CollectionItemView at runtime. Each constructor registers
 * this instance as a view-changed listener. The first onFinishInflate call inflates the layout
 * into this view and triggers onViewChanged, which looks up each child by id into the parent's
 * fields and hooks the see-all click. Views created in code should come from the build methods,
 * which call onFinishInflate so the children exist before bind uses them.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectionItemView_ extends CollectionItemView
		implements HasViews, OnViewChangedListener {

	/**
	 * Guards inflation so the layout is added only once, even when onFinishInflate is called both
	 * by build and by the framework.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public CollectionItemView_(Context context) {
		super(context);
		init_();
	}

	public CollectionItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public CollectionItemView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	/**
	 * Calls onFinishInflate itself because a view created in code does not get that call from
	 * inflation.
	 */
	public static CollectionItemView build(Context context) {
		CollectionItemView_ instance = new CollectionItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static CollectionItemView build(Context context, AttributeSet attrs) {
		CollectionItemView_ instance = new CollectionItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static CollectionItemView build(Context context, AttributeSet attrs, int defStyle) {
		CollectionItemView_ instance = new CollectionItemView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_collection, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// This instance's own notifier is swapped in so the registration below lands on it. The
		// notifier that was current before is restored afterwards, so it keeps receiving later
		// registrations.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast: asking for the wrong view type fails with a ClassCastException only
		// where the caller assigns the result.
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
		this.layout = hasViews.internalFindViewById(R.id.layout);
		this.authorView = ((AuthorView) hasViews.internalFindViewById(R.id.authorView));
		this.collectionText = ((TextView) hasViews.internalFindViewById(R.id.collectionText));
		this.collectionAbout = ((TextView) hasViews.internalFindViewById(R.id.collectionAbout));
		this.images = hasViews.internalFindViewById(R.id.images);
		this.image1 = ((ImageView) hasViews.internalFindViewById(R.id.image1));
		this.image2 = ((ImageView) hasViews.internalFindViewById(R.id.image2));
		this.image3 = ((ImageView) hasViews.internalFindViewById(R.id.image3));
		this.image4 = ((ImageView) hasViews.internalFindViewById(R.id.image4));
		this.image5 = ((ImageView) hasViews.internalFindViewById(R.id.image5));
		this.collectionMore = ((TextView) hasViews.internalFindViewById(R.id.collectionMore));
		this.btSeeAll = ((TextView) hasViews.internalFindViewById(R.id.btSeeAll));
		// The click is hooked only when the layout has a btSeeAll view, since the lookup gives
		// null otherwise.
		if (btSeeAll != null) {
			btSeeAll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					CollectionItemView_.this.btSeeAll();
				}
			});
		}
	}
}
