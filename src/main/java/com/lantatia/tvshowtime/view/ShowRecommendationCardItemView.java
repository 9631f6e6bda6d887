/*
 * Shows one recommended TV show as a card in a TZRecyclerAdapter list: poster, fanart, name, fan
 * count, friends who follow it, an add button and a remove button. The add button goes through
 * FollowUtil.smartFollow with this view as the OnFollowListener. FollowUtil then reports back
 * through updateShowFollowed, which relabels the button. The remove button calls the REST client
 * off the main thread and then posts a ShowRecommendationRemovedEvent on the Otto bus from the UI
 * thread. The @Background and @UiThread threading takes effect only through the
 * ShowRecommendationCardItemView_ subclass, so instances must come from that class. Callers set
 * fragment and isOnFeed before bind, since bind reads both.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ShowActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ShowRecommendationRemovedEvent;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.fragment.UsersFragment;
import com.lantatia.tvshowtime.fragment.UsersFragment_;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestImagePoster;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestRecommendation;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.TZTextView;

import java.text.DecimalFormat;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_show_recommendation_card)
public class ShowRecommendationCardItemView
		extends TZView
		implements FollowUtil.OnFollowListener, TZViewHolder.Binder<TZRecyclerAdapter.Entry<RestShow>>
{

	@Bean
	FollowUtil followUtil;
	@Bean
	OttoBus bus;

	@ViewById
	CardView card;
	@ViewById
	View showLayout;
	@ViewById
	ImageView showImage;
	@ViewById
	ImageView showPoster;
	@ViewById
	TZTextView showName;
	@ViewById
	TZTextView showNbFollowers;
	@ViewById
	TZTextView reason;
	@ViewById
	UsersMedalsView showFollowers;
	@ViewById
	TextView addShow;
	@ViewById
	TextView removeShowRecommendation;

	/**
	 * When non-null, the recommendation is treated as coming from the feed; it only changes the
	 * source tag passed to smartFollow.
	 */
	private IEventsFragment fragment;
	private RestRecommendation recommendation;
	private boolean isOnFeed;

	public ShowRecommendationCardItemView(Context context) {
		super(context);
	}

	public ShowRecommendationCardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowRecommendationCardItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setFragment(IEventsFragment fragment) {
		this.fragment = fragment;
	}

	public void setRecommendation(RestRecommendation recommendation) {
		this.recommendation = recommendation;
	}

	@AfterViews
	void initViews() {

	}

	@Override
	public void bind(final TZRecyclerAdapter adapter, final int position,
			final TZRecyclerAdapter.Entry<RestShow> data) {
		// A null entry or a null show returns before anything is touched, so a recycled card keeps
		// whatever it showed last.
		if (data == null)
			return;

		final RestShow show = data.getData();
		if (show == null)
			return;

		// Glide shows default_poster while loading and if the load fails; the poster is
		// center-cropped, while the fanart is loaded without cropping.
		Glide.with(getContext())
				.load(show.getPoster(RestImagePoster.SIZE.LARGE))
				.placeholder(R.drawable.default_poster)
				.error(R.drawable.default_poster).centerCrop().dontAnimate()
				.into(showPoster);
		Glide.with(getContext())
				.load(show.getFanart(RestImageFanart.SIZE.VERY_BIG))
				.placeholder(R.drawable.default_fanart_big)
				.error(R.drawable.default_fanart_big).dontAnimate()
				.into(showImage);
		showName.setText(show.getStrippedName());
		// The follower count uses the default locale's number format, so 12345 fans becomes
		// "12,345" in an English locale before being put into the NbFansLbl string.
		showNbFollowers.setText(getResources().getString(
				R.string.NbFansLbl,
				DecimalFormat.getInstance().format(show.getNbFollowers())));

        int nbFriendsFollowing = show.getNbFriendsFollowing();
        List<RestUser> followers = show.getFollowers();
        showFollowers.setCountColor(R.color.primary_text_white);
        // Tapping the follower medals opens a UsersFragment built from the parceled show, added to
        // the back stack.
        showFollowers.bind(nbFriendsFollowing, followers, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsersFragment f = UsersFragment_.builder().showParcel(Parcels.wrap(show)).build();
                activity.loadFragment(f, true);
            }
        });

		// The feed uses a different button background; the backgrounds are changed only when
		// isOnFeed is true.
		if (isOnFeed) {
			removeShowRecommendation
					.setBackgroundResource(R.drawable.recommendations_btn_item_background);
			addShow.setBackgroundResource(R.drawable.recommendations_btn_item_background);
		}

		showLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Feed cards also log an analytics event keyed by the show id as a string before
				// ShowActivity opens with both the id and the parceled show.
				if (isOnFeed)
					app.sendEvent(AppObjects.SHOW_CARD, show.getId() + "", "show_recommendation_card_clicked");
				ShowActivity_.intent(getContext())
						.showId(show.getId())
						.showParcel(Parcels.wrap(show))
						.start();
			}
		});

		// The label and colour are reset on every bind because updateShowFollowed may have
		// relabelled this recycled card for another show.
		addShow.setText(R.string.AddShow);
		addShow.setTextColor(getResources().getColor(
				R.color.atlantis));
		addShow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes a fresh RestNewTvShow built from the list show, with the first flag true
				// here but false in updateShowFollowed. The source tag is "feed-recommendation"
				// when a fragment was set and "recommendation" otherwise.
				followUtil.smartFollow(
						getContext(),
						activity,
						new RestNewTvShow(show),
						true,
						false,
						ShowRecommendationCardItemView.this,
						fragment!=null?"feed-recommendation":"recommendation", null, false);
			}
		});

		removeShowRecommendation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeShow(show, adapter, data);
			}
		});
	}

	/**
	 * Runs on a background thread through the subclass override. Any exception from the REST call
	 * is printed and swallowed, so on failure showRemoved is skipped and no removal event is
	 * posted.
	 */
	@Background
	void removeShow(RestShow show, TZRecyclerAdapter adapter,
			TZRecyclerAdapter.Entry<RestShow> data) {
		try {
			app.getRestClient().removeShowFromRecommendations(app.getUserId(),
					show.getId());
			showRemoved(adapter, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts on the UI thread, because Otto delivers on the posting thread and subscribers may
	 * touch views; the adapter argument is not used.
	 */
	@UiThread
	void showRemoved(TZRecyclerAdapter adapter, TZRecyclerAdapter.Entry<RestShow> data) {
		bus.post(new ShowRecommendationRemovedEvent(new RestNewTvShow(data.getData())));
	}

	/**
	 * These FollowUtil callbacks are deliberately empty; this card reacts to follow changes only
	 * through updateShowFollowed.
	 */
	@Override
	public void confirmShowFollowed(RestNewTvShow show) {

	}

	@Override
	public void confirmShowArchived(RestNewTvShow show) {

	}

	@Override
	public void confirmShowForLater(RestNewTvShow show) {

	}

	@Override
	public void error(RestNewTvShow show, Exception e) {

	}

	@Override
	public void cancel(RestNewTvShow show) {

	}

	/**
	 * Cancels pending Glide loads so a recycled card does not receive a previous show's images;
	 * the null checks cover a recycle before the views are bound.
	 */
	@Override
	public void recycle(TZRecyclerAdapter adapter) {
		if (showImage != null)
			Glide.with(getContext()).clear(showImage);
		if (showPoster != null)
			Glide.with(getContext()).clear(showPoster);
	}

	/**
	 * With REUSE propagation the update runs inline when already on the main thread and is posted
	 * otherwise. Nothing changes unless the hosting activity is resumed. The label checks
	 * for-later first, then followed, then falls back to AddShow, all in the same colour.
	 */
	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateShowFollowed(final RestNewTvShow show) {
		if (activity.isActivityResumed()) {
			if (show.is_for_later()) {
				addShow.setText(R.string.AddedForLater);
				addShow.setTextColor(getResources().getColor(
						R.color.atlantis));
			}
			else if (show.is_followed()) {
				addShow.setText(R.string.ShowAdded);
				addShow.setTextColor(getResources().getColor(
						R.color.atlantis));
			} else {
				addShow.setText(R.string.AddShow);
				addShow.setTextColor(getResources().getColor(
						R.color.atlantis));
			}

			// Rebinds the button to the updated RestNewTvShow, so a second tap acts on the state
			// FollowUtil just reported rather than on the list copy.
			addShow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					followUtil.smartFollow(
							getContext(),
							activity,
							show,
							false,
							false,
							ShowRecommendationCardItemView.this,
							fragment != null ? "feed-recommendation" : "recommendation", null, false);
				}
			});
		}
	}

	public void updateSeasonProgress(RestShow show) {

	}

	public void setIsOnFeed(boolean isOnFeed) {
		this.isOnFeed = isOnFeed;
	}
}
