/*
 * Subclass of the shop tab that supplies its wiring. In onCreate it gets the app, the ShopAdapter
 * and TZIntent instances for the activity, restores mRefresh and sets the bus, then calls init,
 * all before the parent's onCreate. Once the view is created it binds the list and empty views and
 * calls initViews. It moves refreshAll, the loading calls and the adapter callbacks onto the main
 * thread. The adapter callbacks run at once when already there, while refreshAll, loading and
 * loaded are always posted.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ShopAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ShopTabFragment_ extends ShopTabFragment
	implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;

	@Override
	public void onCreate(
			Bundle savedInstanceState) {
		// Makes this fragment's notifier current while init_ registers with it, then puts the
		// previous one back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// init_ runs before super.onCreate, so adapter, tzIntent and bus are set by the time the
		// parent runs.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Needs the bus set in init_, and pairs with the unregister in onDestroy.
		bus.register(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(
			int id) {
		// Returns null when there is no view, which leaves the fields bound in onViewChanged null.
		return (contentView_ == null) ? null
				: (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater,
				container,
				savedInstanceState);
		// Falls back to inflating fragment_shop_tab when the parent returns no view.
		if (contentView_ == null) {
			contentView_ = inflater
					.inflate(
							R.layout.fragment_shop_tab,
							container,
							false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view references after the view is destroyed; lm and the adapter are kept.
		contentView_ = null;
		layout = null;
		loading = null;
		productsList = null;
		emptyList = null;
		emptyListText = null;
	}

	private void init_(
			Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(
				this);
		app = TVShowTimeApplication_
				.getInstance();
		// Both helpers are obtained from the activity, so onCreate must run while the fragment is
		// attached.
		adapter = ShopAdapter_
				.getInstance_(getActivity());
		tzIntent = TZIntent_
				.getInstance_(getActivity());
		restoreSavedInstanceState_(
				savedInstanceState);
		bus = EventBus.getDefault();
		// init is called only after the adapter exists, because it binds the adapter to the tab.
		init();
	}

	@Override
	public void onViewCreated(
			View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view,
				savedInstanceState);
		// Runs onViewChanged once the view exists, so the lookups can reach contentView_.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(
			HasViews hasViews) {
		layout = (ViewGroup) hasViews
				.internalFindViewById(
						R.id.layout);
		loading = hasViews
				.internalFindViewById(
						R.id.loading);
		productsList = (RecyclerView) hasViews
				.internalFindViewById(
						R.id.productsList);
		emptyList = hasViews
				.internalFindViewById(
						R.id.emptyList);
		emptyListText = (TextView) hasViews
				.internalFindViewById(
						R.id.emptyListText);
		// initViews uses productsList right away, so the layout must contain the productsList id.
		initViews();
	}

	@Override
	public void onSaveInstanceState(
			Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only mRefresh is stored, under the same key that restoreSavedInstanceState_ reads.
		outState.putBoolean(
				"mRefresh",
				mRefresh);
	}

	private void restoreSavedInstanceState_(
			Bundle savedInstanceState) {
		// On a first creation there is no bundle, and mRefresh keeps its default.
		if (savedInstanceState == null)
			return;
		mRefresh = savedInstanceState
				.getBoolean(
						"mRefresh");
	}

	@Override
	public void loading() {
		// Always posted to the main thread, even from it, so the parent's loading runs later.
		UiThreadExecutor
				.runTask(
						"",
						new Runnable() {
							@Override
							public void run() {
								ShopTabFragment_.super.loading();
							}
						},
						0L);
	}

	@Override
	public void loaded() {
		UiThreadExecutor
				.runTask(
						"",
						new Runnable() {
							@Override
							public void run() {
								ShopTabFragment_.super.loaded();
							}
						},
						0L);
	}

	@Override
	public void errorOccured(
			final Context context) {
		if (Thread.currentThread() == Looper
				.getMainLooper()
				.getThread()) {
			// Already on the main thread, so it runs at once; other threads post it.
			super.errorOccured(context);
		} else {
			UiThreadExecutor
					.runTask(
							"",
							new Runnable() {
								@Override
								public void run() {
									ShopTabFragment_.super.errorOccured(context);
								}
							},
							0L);
		}
	}

	@Override
	void refreshAll() {
		// Always posted, even from the main thread, so refreshAll returns before the adapter is
		// reset.
		UiThreadExecutor
				.runTask(
						"",
						new Runnable() {
							@Override
							public void run() {
								ShopTabFragment_.super.refreshAll();
							}
						},
						0L);
	}

	@Override
	public void onLoading(
			final int requestId,
			final int page) {
		// Runs at once on the main thread. This lets the onLoaded call made inside load finish
		// before load returns.
		if (Thread.currentThread() == Looper
				.getMainLooper()
				.getThread()) {
			super.onLoading(requestId,
					page);
		} else {
			UiThreadExecutor
					.runTask(
							"",
							new Runnable() {
								@Override
								public void run() {
									ShopTabFragment_.super.onLoading(
											requestId,
											page);
								}
							},
							0L);
		}
	}

	@Override
	public void onLoaded(
			final int requestId,
			final int page,
			final int nbItems) {
		if (Thread.currentThread() == Looper
				.getMainLooper()
				.getThread()) {
			// Same pattern: inline on the main thread, and posted with the same arguments from any
			// other thread.
			super.onLoaded(requestId,
					page,
					nbItems);
		} else {
			UiThreadExecutor
					.runTask(
							"",
							new Runnable() {
								@Override
								public void run() {
									ShopTabFragment_.super.onLoaded(
											requestId,
											page,
											nbItems);
								}
							},
							0L);
		}
	}

	@Override
	public void onError(
			final int requestId,
			final int page,
			final int nbItems,
			final Exception error) {
		if (Thread.currentThread() == Looper
				.getMainLooper()
				.getThread()) {
			// The arguments are final so the posted Runnable can use them later.
			super.onError(requestId,
					page,
					nbItems,
					error);
		} else {
			UiThreadExecutor
					.runTask(
							"",
							new Runnable() {
								@Override
								public void run() {
									ShopTabFragment_.super.onError(
											requestId,
											page,
											nbItems,
											error);
								}
							},
							0L);
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters before the parent's teardown, so no event reaches a destroyed fragment.
		bus.unregister(this);
		super.onDestroy();
	}

	public static class FragmentBuilder_
			extends
			FragmentBuilder<FragmentBuilder_, ShopTabFragment> {

		@Override
		public ShopTabFragment build() {
			// The builder creates this subclass so the wiring applies. The bind methods still have
			// to be called on the result before it is added.
			ShopTabFragment_ fragment_ = new ShopTabFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
