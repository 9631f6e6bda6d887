/*
 * Shows one story full screen with its title, detail text and optional image, plus share and close
 * buttons. The story arrives either as a parcel argument or as an id alone. init unwraps the
 * parcel and takes its id. On each resume, load() either reports the earlier result again or
 * starts fetchStory, which runs the REST request off the main thread. fetchStory stores the
 * response body in story and hands it to displayStory on the UI thread. loading() and loaded()
 * bracket the request, and the loaded flag keeps later resumes from fetching again.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestStory;

import java.util.HashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_fullscreen_story)
public class FullscreenStoryFragment extends TZSupportFragment {

	@FragmentArg
	@InstanceState
	String storyId;

	@FragmentArg
	@InstanceState
	Parcelable storyParcel;

	@ViewById
	ImageView storyImage;
	@ViewById
	TextView storyTitle;
	@ViewById
	TextView storyDescription;
	@ViewById
	ScrollView scrollView;
	@Bean
	TZIntent tzIntent;

	private RestStory story;

	private boolean loaded = false;

	@AfterInject
	void init() {
		// story is not saved with the instance state, so after recreation it is null again and the
		// restored parcel is unwrapped once more. Taking the id from the parcel replaces any
		// storyId argument.
		if (story == null && storyParcel != null) {
			story = Parcels.unwrap(storyParcel);
			storyId = story.getId();
		}
		// The id fills the format, so an id of 42 gives the screen name /detail/story/42.
		setScreenName("/detail/story/%s", storyId);
	}

	@Override
	public void initToolbar() {
		// The host toolbar is hidden; closing and sharing go through btClose and btShare instead.
		updateToolbarTransparency(true);
		updateToolbarVisibility(View.GONE);
	}

	@Background
	void fetchStory() {
		// Without an id no request is made, and neither loading() nor loaded() is called.
		if (storyId != null) {
			loading();
			try {
				ResponseEntity<RestStory> story = app.getRestClient().getStory(
						app.getUserId(), storyId, app.langHelper.getUserLanguage(), 0);
				// Any status other than OK leaves story unchanged and shows nothing, but loaded()
				// still runs below.
				if (story.getStatusCode() == HttpStatus.OK) {
					this.story = story.getBody();
					displayStory();
				}
			} catch (Exception e) {
				// The exception is only reported, so execution falls through to loaded() and the
				// loading state ends on failure as well.
				activity.networkError(e);
			}
			loaded();
		}
	}

	@UiThread
	void displayStory() {
		// Only a resumed fragment touches its views, and a story that has not arrived yet shows
		// nothing.
		if (isResumed() && story != null) {
			scrollView.setVisibility(View.VISIBLE);
			storyTitle.setText(story.getTitle());
			storyDescription.setText(story.getDetailText());
			if (story.hasImage()) {
				// The listener sets the image's visibility from the load result. Returning false
				// lets Glide go on with its default handling of the target.
				Glide.with(this).load(story.getImage().getUrl()).listener(new RequestListener<Drawable>() {

					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						storyImage.setVisibility(View.GONE);
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						storyImage.setVisibility(View.VISIBLE);
						return false;
					}
				})
						.into(storyImage);
			} else {
				storyImage.setVisibility(View.GONE);
			}
		}
	}

	@Click
	void btShare() {
		// Tapping share before a story has loaded does nothing.
		if (story == null)
			return;
		HashMap<String, String> params = new HashMap<>();
		params.put("View", "StoryDetailPage");
		String title = story.computeTitle(getContext());
		// When the story has no share text, the computed title is used twice. The params tag the
		// share with View=StoryDetailPage.
		tzIntent.share(activity, title, story.getShareText() != null ? story.getShareText() : title,
				story.getArticleUrl(), params, null);
	}

	@Click
	void btClose() {
		activity.onBackPressed();
	}

	private void load() {
		if (loaded)
			loaded();
		else
			fetchStory();
	}

	@UiThread
	public void loaded() {
		// Completion only counts while the fragment is resumed. If a response arrives after a
		// pause, loaded stays false and the next onResume fetches again.
		if (isResumed()) {
			super.loaded();
			loaded = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume either reports the earlier result again or starts a new fetch.
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
		loaded();
	}
}
