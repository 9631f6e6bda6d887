/*
 * Extends ForLaterFragment to fill in its arguments, saved state, application, adapter and view
 * fields, and to move loading callbacks onto the main thread. onCreate installs this fragment's
 * own OnViewChangedNotifier while init_ runs, so the listener registration in init_ lands on it.
 * onViewCreated then fires that notifier, which looks up the views by id and calls initViews.
 * Instances are built through builder(), whose Bundle becomes the arguments that init_ reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ForLaterAdapter_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.ArrayList;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForLaterFragment_
		extends ForLaterFragment
		implements HasViews, OnViewChangedListener
{

	public static final String NAME_ARG = "name";
	public static final String SHOWS_ARG = "shows";
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The superclass view is kept if it returns one; otherwise fragment_for_later is inflated
		// without attaching, because the fragment manager adds it to the container itself.
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_for_later,
					container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Clearing every view reference lets the old hierarchy be freed; until the next
		// onCreateView, internalFindViewById returns null.
		contentView_ = null;
		layout = null;
		loading = null;
		showsList = null;
		emptyList = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// replaceNotifier returns the notifier that was current, and it is put back after
		// super.onCreate so that listeners registered later do not land on this fragment's
		// notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate so the injected fields are already set when the superclass's
		// onCreate executes.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	private void init_(Bundle savedInstanceState)
	{
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments_();
		this.app = TVShowTimeApplication_.getInstance();
		this.adapter = ForLaterAdapter_.getInstance_(getActivity());
		// Saved state is applied after the arguments, so a restored name replaces the argument
		// value; shows is never saved and always comes from the arguments.
		restoreSavedInstanceState_(savedInstanceState);
		// init runs last, once the app, adapter, arguments and saved state are all in place.
		ForLaterFragment_.this.init();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder()
	{
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
		loading = (hasViews.internalFindViewById(R.id.loading));
		showsList = ((RecyclerView) hasViews
				.internalFindViewById(R.id.showsList));
		emptyList = (hasViews.internalFindViewById(R.id.emptyList));
		initViews();
	}

	@Override
	public <T extends View> T internalFindViewById(int id)
	{
		// Before onCreateView or after onDestroyView this yields null, so onViewChanged would then
		// assign null to every view field.
		if (contentView_ == null) {
			return null;
		}
		return (T) contentView_.findViewById(id);
	}

	public static class FragmentBuilder_
			extends FragmentBuilder<FragmentBuilder_, ForLaterFragment>
	{

		@Override
		public ForLaterFragment build()
		{
			ForLaterFragment_ fragment_ = new ForLaterFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}

		public FragmentBuilder_ name(String name)
		{
			args.putString("name", name);
			return this;
		}

		public FragmentBuilder_ shows(ArrayList<RestShow> shows)
		{
			// Stored under the same "shows" key that injectFragmentArguments_ reads back with
			// getSerializable.
			args.putSerializable("shows", shows);
			return this;
		}

	}

	private void injectFragmentArguments_()
	{
		Bundle args_ = getArguments();
		if (args_ != null) {
			if (args_.containsKey("name")) {
				this.name = args_.getString("name");
			}
			if (args_.containsKey("shows")) {
				this.shows = ((ArrayList<RestShow>) args_.getSerializable("shows"));
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean("mRefresh", mRefresh);
		outState.putString("name", name);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState)
	{
		if (savedInstanceState == null) {
			return;
		}
		// getBoolean falls back to false when the key is absent.
		this.mRefresh = (savedInstanceState.getBoolean("mRefresh"));
		this.name = (savedInstanceState.getString("name"));
	}

	@Override
	public void loading()
	{
		// loading and loaded always hand the superclass call to UiThreadExecutor without checking
		// the current thread, unlike errorOccured below, which runs inline when already on the
		// main thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run()
			{
				ForLaterFragment_.super.loading();
			}
		}, 0);
	}

	@Override
	public void loaded()
	{
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run()
			{
				ForLaterFragment_.super.loaded();
			}
		}, 0);
	}

	@Override
	public void errorOccured(final Context context)
	{
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.errorOccured(context);
			return;
		}
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run()
			{
				ForLaterFragment_.super.errorOccured(context);
			}
		}, 0);
	}

}
