/*
 * Adds view binding, dependency setup and main-thread delivery of loading callbacks to
 * AgendaNotificationsSettingsFragment. During onCreate, init_ registers this fragment as a view
 * listener and assigns app and adapter. onCreateView keeps the root in contentView_, and
 * onViewCreated fires the notifier so onViewChanged binds the widget fields and calls initViews.
 * The six loading and error callbacks run the superclass version directly on the main thread and
 * otherwise post a numbered Runnable to handler_, which routes back through the static call
 * methods.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.NotificationsSettingsShowsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgendaNotificationsSettingsFragment_ extends AgendaNotificationsSettingsFragment implements HasViews, OnViewChangedListener {
	
	/**
	 * Root view from onCreateView; internalFindViewById searches only inside it, and onDestroyView
	 * clears it so lookups return null until a new view is created.
	 */
	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	
	/**
	 * Bound explicitly to the main looper so posted callbacks run on the UI thread whichever
	 * thread created the fragment.
	 */
	private Handler handler_ = new Handler(Looper.getMainLooper());
	
	// Entry points for the posted runnables, which cannot call the superclass methods themselves
	static void callNetworkError(AgendaNotificationsSettingsFragment_ fragment, String reason, Exception e){
		fragment.superNetworkError(reason, e);
	}
	
	static void callOnLoaded(AgendaNotificationsSettingsFragment_ fragment, int entityId, int pageId, int totalPage){
		fragment.superOnLoaded(entityId, pageId, totalPage);
	}
	
	static void callLoaded(AgendaNotificationsSettingsFragment_ fragment){
		fragment.superLoaded();
	}
	
	static void callLoading(AgendaNotificationsSettingsFragment_ fragment){
		fragment.superLoading();
	}
	
	static void callOnLoading(AgendaNotificationsSettingsFragment_ fragment, int entityId, int pageId){
		fragment.superOnLoading(entityId, pageId);
	}
	
	static void callOnError(AgendaNotificationsSettingsFragment_ fragment, int entityId, int pageId, int statusCode, Exception e){
		fragment.superOnError(entityId, pageId, statusCode, e);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// The static registration in init_ targets whichever notifier is current, so this
		// fragment's notifier is swapped in first and the previous one restored after
		// super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	@Override
	public <T extends View> T internalFindViewById(int id){
		return contentView_ == null? null:contentView_.findViewById(id);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// A view supplied by the superclass is kept; only a null result falls back to inflating
		// the agenda_notifications_settings layout, not attached to container.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.agenda_notifications_settings, container, false);
		}
		return contentView_;
	}
	
	@Override
	public void onDestroyView(){
		contentView_ = null;
		super.onDestroyView();
	}
	
	private void init_(Bundle savedInstanceState){
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Assigned in onCreate, before any view exists, so both are already set when initViews
		// runs from onViewChanged.
		app = TVShowTimeApplication_.getInstance();
		adapter = NotificationsSettingsShowsAdapter_.getInstance_(getActivity());
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		// Fires after the superclass call and triggers onViewChanged, which finds its views
		// through contentView_ set in onCreateView.
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	public static AgendaNotificationsSettingsFragment_$FragmentBuilder_ builder(){
		return new AgendaNotificationsSettingsFragment_$FragmentBuilder_();
	}
	
	@Override
	public void onViewChanged(HasViews hasViews){
		// All eight fields are looked up first so initViews, called last, can use any of them.
		loading = hasViews.internalFindViewById(R.id.loading);
		showName = ((TextView) hasViews.internalFindViewById(R.id.show_name));
		showPoster = ((ImageView) hasViews.internalFindViewById(R.id.show_poster));
		showNotificationOffset = ((TextView) hasViews.internalFindViewById(R.id.show_notification_offset));
		showsList = ((ListView) hasViews.internalFindViewById(R.id.allList));
		defaultSettings = hasViews.internalFindViewById(R.id.setting_parent);
		toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		showAirDate = ((TextView) hasViews.internalFindViewById(R.id.show_air_date));
		initViews();
	}
	
	@Override
	public void networkError(final String reason, final Exception e){
		// On the main thread the superclass handles the call at once; from any other thread the
		// arguments are captured in a Runnable, so the caller returns before the handling happens.
		if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.networkError(reason, e);
		} else {
			handler_.post(new AgendaNotificationsSettingsFragment_$1(this, reason, e));
		}
	}
	
	@Override
	public void loaded(){
		if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.loaded();
		} else {
			handler_.post(new AgendaNotificationsSettingsFragment_$2(this));
		}
	}
	
	@Override
	public void loading(){
		if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.loading();
		} else {
			handler_.post(new AgendaNotificationsSettingsFragment_$3(this));
		}
	}
	
	@Override
	public void onLoading(final int entityId, final int pageId){
		if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onLoading(entityId, pageId);
		} else {
			handler_.post(new AgendaNotificationsSettingsFragment_$4(this, entityId, pageId));
		}
	}
	
	@Override
	public void onError(final int entityId, final int pageId, final int statusCode, final Exception e){
		if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onError(entityId, pageId, statusCode, e);
		} else {
			handler_.post(new AgendaNotificationsSettingsFragment_$5(this, entityId, pageId, statusCode, e));
		}
	}
	
	@Override
	public void onLoaded(final int entityId, final int pageId, final int totalPage){
		if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onLoaded(entityId, pageId, totalPage);
		} else {
			handler_.post(new AgendaNotificationsSettingsFragment_$6(this, entityId, pageId, totalPage));
		}
	}
	
	/**
	 * These wrappers let the static call methods reach the superclass code directly; calling the
	 * public overrides instead would repeat the thread check.
	 */
	private void superNetworkError(String reason, Exception e){
		super.networkError(reason, e);
	}
	
	private void superOnLoaded(int entityId, int pageId, int totalPage){
		super.onLoaded(entityId, pageId, totalPage);
	}
	
	private void superLoaded(){
		super.loaded();
	}
	
	private void superLoading(){
		super.loading();
	}
	
	private void superOnLoading(int entityId, int pageId){
		super.onLoading(entityId, pageId);
	}
	
	private void superOnError(int entityId, int pageId, int statusCode, Exception e){
		super.onError(entityId, pageId, statusCode, e);
	}
}
