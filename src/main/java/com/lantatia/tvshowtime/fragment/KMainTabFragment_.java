/*
 * Adds the wiring the main tab fragment needs. onCreate fills the application field and restores
 * the screen name, auto-track and refresh values written by onSaveInstanceState, and onViewChanged
 * looks up the loading view once the view is created. loading and loaded are handed to the UI
 * thread before the superclass runs them. The view comes only from the superclass's onCreateView,
 * with no layout of its own to fall back on.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KMainTabFragment_ extends KMainTabFragment implements BeanHolder, HasViews, OnViewChangedListener {
	
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public <T> T getBean(Class<T> beanClass) {
		return (T) beans_.get(beanClass);
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// There is no fallback inflation here: if super returns null, contentView_ stays null and
		// internalFindViewById returns null for every id.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		return contentView_;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, KMainTabFragment> {

		@Override
		public KMainTabFragment build() {
			KMainTabFragment_ fragment_ = new KMainTabFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This fragment's notifier is current only while init_ and super.onCreate run, so the
		// registration in init_ targets it before the previous notifier is put back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		// Restoring happens before super.onCreate, so the superclass sees the saved values.
		restoreSavedInstanceState_(savedInstanceState);
	}

	@Override
	public void loading() {
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				KMainTabFragment_.super.loading();
			}
		}, 0L);
	}

	@Override
	public void loaded() {
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				KMainTabFragment_.super.loaded();
			}
		}, 0L);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView_ = null;
		// Cleared with the view, and assigned again by onViewChanged when a new view is created.
		loadingView = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("screenName", screenName);
		outState.putBoolean("autoTrack", autoTrack);
		// The three keys written here are read back under the same names by
		// restoreSavedInstanceState_.
		outState.putBoolean("mRefresh", mRefresh);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return contentView_ == null ? null : (T) contentView_.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Only the loading view is bound, with no click handlers or after-view calls for this
		// fragment.
		loadingView = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loading);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// On a first creation there is no bundle, and the fields keep their defaults.
			return;
		}
		screenName = savedInstanceState.getString("screenName");
		autoTrack = savedInstanceState.getBoolean("autoTrack");
		mRefresh = savedInstanceState.getBoolean("mRefresh");
	}
}
