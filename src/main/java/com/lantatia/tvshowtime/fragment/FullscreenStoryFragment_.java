/*
 * Subclass that carries out the wiring that FullscreenStoryFragment's annotations declare.
 * onCreate reads the arguments and any saved state, injects app and tzIntent, then calls init.
 * onCreateView keeps the root view so that, after onViewCreated, onViewChanged can look up the
 * views and attach the button listeners. Methods meant for the UI thread are posted to a
 * main-looper Handler, and fetchStory is handed to BackgroundExecutor, so the base-class bodies
 * run on the right thread whoever calls them.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FullscreenStoryFragment_ extends
		FullscreenStoryFragment implements HasViews, OnViewChangedListener {

	public static final String STORY_ID_ARG = "storyId";
	public static final String STORY_PARCEL_ARG = "storyParcel";

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// While init_ runs, this fragment's notifier is installed, so init_ registers the fragment
		// as its own listener. The previous notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// init_ runs before super.onCreate, so the arguments and injected beans are already set
		// when the base onCreate executes.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Before onCreateView or after onDestroyView this returns null, which is why onViewChanged
		// checks the button views for null.
		return (contentView_ == null) ? null : contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view returned by the superclass takes precedence; the layout is inflated only when the
		// superclass returns null.
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(2130903172,
					container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Clearing the root stops lookups from returning views of a destroyed layout.
		contentView_ = null;
		super.onDestroyView();
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments_();
		app = TVShowTimeApplication_.getInstance();
		tzIntent = TZIntent_.getInstance_(getActivity());
		// Saved state is read after the arguments and overwrites both fields whenever a bundle
		// exists. After recreation the saved values win, even when they are null.
		restoreSavedInstanceState_(savedInstanceState);
		// init runs last, so it sees storyParcel from either the arguments or the saved state.
		init();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The view fields are assigned only here, after the base onViewCreated has already run.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FullscreenStoryFragment_$FragmentBuilder_ builder() {
		return new FullscreenStoryFragment_$FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// loading is an inherited field and is bound along with the story views.
		loading = hasViews.internalFindViewById(R.id.loading);
		storyImage = (ImageView) hasViews.internalFindViewById(R.id.storyImage);
		storyDescription = (TextView) hasViews
				.internalFindViewById(R.id.storyDescription);
		scrollView = (ScrollView) hasViews.internalFindViewById(R.id.scrollView);
		storyTitle = (TextView) hasViews.internalFindViewById(R.id.storyTitle);
		View view_btClose = hasViews.internalFindViewById(R.id.btClose);
		if (view_btClose != null) {
			view_btClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FullscreenStoryFragment_.this.btClose();
				}
			});
		}
		View view_btShare = hasViews.internalFindViewById(R.id.btShare);
		if (view_btShare != null) {
			view_btShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FullscreenStoryFragment_.this.btShare();
				}
			});
		}
	}

	private void injectFragmentArguments_() {
		Bundle args_ = getArguments();
		if (args_ != null) {
			// containsKey leaves the field as it was when that argument is absent.
			if (args_.containsKey("storyParcel")) {
				storyParcel = args_.getParcelable("storyParcel");
			}
			if (args_.containsKey("storyId")) {
				storyId = args_.getString("storyId");
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the id and the parcel are saved; on recreation init rebuilds story by unwrapping
		// the parcel.
		outState.putString("storyId", storyId);
		outState.putParcelable("storyParcel", storyParcel);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			storyId = savedInstanceState.getString("storyId");
			storyParcel = savedInstanceState.getParcelable("storyParcel");
		}
	}

	@Override
	public void loaded() {
		// Posted once, as loading() is, so a loading() called after it still runs after it.
		handler_.post(new Runnable() {
			@Override
			public void run() {
				FullscreenStoryFragment_.super.loaded();
			}
		});
	}

	@Override
	public void loading() {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				FullscreenStoryFragment_.super.loading();
			}
		});
	}

	@Override
	public void errorOccured(final Context context) {
		// On the main thread the error is handled at once; from other threads it is posted to the
		// main looper.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			super.errorOccured(context);
		} else {
			handler_.post(new Runnable() {
				@Override
				public void run() {
					FullscreenStoryFragment_.super.errorOccured(context);
				}
			});
		}
	}

	@Override
	public void displayStory() {
		// displayStory is posted even when called on the main thread, so it runs after the current
		// message finishes.
		handler_.post(new Runnable() {
			@Override
			public void run() {
				FullscreenStoryFragment_.super.displayStory();
			}
		});
	}

	@Override
	public void fetchStory() {
		// fetchStory returns at once; the request runs on the executor.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					FullscreenStoryFragment_.super.fetchStory();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
