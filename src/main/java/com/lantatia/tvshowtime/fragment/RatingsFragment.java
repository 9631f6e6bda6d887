/*
 * Shows a show's ratings screen: the user's own rating, the community mean, a trend image when the
 * show has one, and a paged list of followers. The show comes from the showParcel argument in init
 * and drives both the toolbar and the views. Rating changes are sent to the REST client on a
 * background thread, and the followers list loads through FriendsFollowingAdapter, whose
 * OnLoadListener callbacks toggle the followers section while the fragment is resumed; the adapter
 * is attached and loaded on resume and detached on pause.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.FriendsFollowingAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.InsetViewTransformer;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.RateChooser;
import com.lantatia.tvshowtime.view.RateChooser_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;

@EFragment(R.layout.fragment_ratings)
public class RatingsFragment extends TZSupportFragment implements
        TZRecyclerAdapter.OnLoadListener {

    /**
     * Comes from arguments or saved state, and is replaced by the unwrapped show's id in init.
     */
    @FragmentArg
    @InstanceState
    Integer showId;

    @FragmentArg
    @InstanceState
    Parcelable showParcel;

    @ViewById
    View notStarted;
    @ViewById
    RatingBar communityRatingBar;
    @ViewById
    ImageView trendImage;
    @ViewById
    View loadingTrend;
    @ViewById
    LinearLayout ratings;
    @ViewById
    RatingBar myRatingBar;
    @ViewById
    TextView myRatingText;
    @ViewById
    View trendWrapper;

    @ViewById
    View myRatingSection;
    @ViewById
    View communityRatingSection;
    @ViewById
    RecyclerView followersList;
    @ViewById
    LinearLayout showFollowersBody;
    @ViewById
    View communityRatingPlaceholder;
    @ViewById
    View trendSection;
    @ViewById
    HorizontalScrollView trendImageScroll;

    @Bean
    FriendsFollowingAdapter followersAdapter;

    /**
     * Unwrapped from showParcel in init; initToolbar and initViews read it without a null check,
     * so the fragment needs showParcel.
     */
    private RestShow show;

    private LinearLayoutManager lm;

    @AfterInject
    void init() {
        setScreenName("/show/ratings");
        // The unwrap happens only when show is still null and a parcel is present; showId is then
        // reset to that show's id.
        if (show == null && showParcel != null) {
            show = Parcels.unwrap(showParcel);
            showId = show.getId();
        }
    }

    @Override
    public void initToolbar() {
        setTitle(show.getStrippedName());
        setSubtitle(getString(R.string.Ratings));
        updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
    }

    @AfterViews
    void initViews() {
        setInsets(layout);
        // A stored rate above 0 counts as rated, e.g. 3.5 picks YourRating and 0 picks
        // RateThisShow.
        myRatingText.setText(show.getRate() > 0 ? R.string.YourRating
                : R.string.RateThisShow);

        // Half-star steps, so ratings such as 2.5 are possible.
        myRatingBar.setStepSize(0.5f);
        myRatingBar.setRating(show.getRate());
        // The listener is attached after the initial setRating, so that value is not sent; it does
        // not check fromUser, so later setRating calls, such as the one from the bottom sheet,
        // reach rate() as well.
        myRatingBar
                .setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                    @Override
                    public void onRatingChanged(RatingBar ratingBar,
                                                float rating, boolean fromUser) {
                        rate(show, rating);
                    }
                });

        myRatingSection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the rating chooser in the bottom sheet. When the sheet changes state, the
                // label and the bar follow the chooser's rating; once the sheet is hidden, the
                // listener is removed.
                final RateChooser view = RateChooser_.build(getContext()).bind(show);
                activity.getBottomSheet().showWithSheetView(view, new InsetViewTransformer());
                activity.getBottomSheet().addOnSheetStateChangeListener(new BottomSheetLayout.OnSheetStateChangeListener() {

                    @Override
                    public void onSheetStateChanged(BottomSheetLayout.State state) {
                        // On HIDDEN the listener removes itself but still updates the label and
                        // bar one last time.
                        if (state == BottomSheetLayout.State.HIDDEN)
                            activity.getBottomSheet().removeOnSheetStateChangeListener(this);
                        myRatingText.setText(view.getRating() > 0 ? R.string.YourRating
                                : R.string.RateThisShow);

                        myRatingBar.setRating(view.getRating());
                    }
                });
            }
        });


        // With no aired episodes the community bar is hidden and the not-started view shown
        // instead; the section itself is visible in both cases.
        if (show.getAiredEpisodes() > 0) {
            communityRatingBar.setRating(show.getMeanRate());
            communityRatingBar.setVisibility(View.VISIBLE);
            notStarted.setVisibility(View.GONE);
        } else {
            communityRatingBar.setVisibility(View.GONE);
            notStarted.setVisibility(View.VISIBLE);
        }
        communityRatingSection.setVisibility(View.VISIBLE);

        // Without a trend the whole trend section is removed from the ratings layout rather than
        // hidden.
        if (show.hasTrend() && show.getTrend() != null) {
            trendSection.setVisibility(View.VISIBLE);
            trendWrapper.setVisibility(View.VISIBLE);
            loadingTrend.setVisibility(View.VISIBLE);
            trendImageScroll.setVisibility(View.VISIBLE);
            trendImage.setVisibility(View.VISIBLE);
            Picasso picasso = Picasso.with(getContext());
            // resize with height 0 keeps the aspect ratio, and onlyScaleDown leaves images
            // narrower than the target width unchanged.
            picasso.load(show.getTrend()).resize(3379, 0).onlyScaleDown()
                    .into(trendImage, new Callback() {

                        @Override
                        public void onSuccess() {
                            // The callback arrives later, when these fields may be null, so each
                            // view is checked before use.
                            if (trendWrapper != null)
                                trendWrapper.setVisibility(View.VISIBLE);
                            if (trendImageScroll != null)
                                trendImageScroll.setVisibility(View.VISIBLE);
                            if (trendImage != null)
                                trendImage.setVisibility(View.VISIBLE);
                            if (loadingTrend != null)
                                loadingTrend.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            // On failure only the wrapper is made visible; loadingTrend keeps its
                            // visibility.
                            if (trendWrapper != null)
                                trendWrapper.setVisibility(View.VISIBLE);
                        }

                    });
        } else {
            ratings.removeView(trendSection);
        }
        lm = new LinearLayoutManager(getContext());
        followersList.setLayoutManager(lm);
        VerticalItemDecoration divider = ItemDecorations.vertical(getContext())
                .first(R.drawable.horizontal_divider)
                .type(3, R.drawable.horizontal_divider)
                .last(R.drawable.horizontal_divider)
                .create();
        followersList.addItemDecoration(divider);
        followersList.setAdapter(followersAdapter);
        followersList.setNestedScrollingEnabled(false);
        followersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page when idle near the end of the list
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        && followersAdapter.hasMore() && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2) {
                    followersAdapter.loadNextPage();
                }
            }
        });
    }

    @Background
    void rate(RestShow show, float rating) {
        try {
            if ((rating == 0.0f ? app.getRestClient()
                    .deleteShowRate(app.getUserId(), show.getId()) : app
                    .getRestClient().rateShow(app.getUserId(),
                            show.getId(), rating)).getStatusCode() == HttpStatus.OK) {
                show.setRate(rating);
            }
        } catch (Exception e) {
            // Any failure is only printed; the show's local rate and the bar keep their values.
            e.printStackTrace();
        }
    }

    private void load() {
        // An already loaded adapter replays its item count through onLoaded with key -1 and nb 0
        // instead of loading again.
        if (followersAdapter.isLoaded())
            onLoaded(-1, 0, followersAdapter.getItemCount());
        else
            followersAdapter.load(0, showId, 1);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int nb) {
        if (isResumed()) {
            loading();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int nb, int result) {
        if (isResumed()) {
            loaded();
            // Only calls with nb 0 show or hide the followers section, e.g. result 5 shows it and
            // 0 hides it; other nb values leave it alone.
            if (nb == 0) {
                showFollowersBody.setVisibility(result > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int nb, int result, Exception ex) {
        if (isResumed()) {
            // With no followers shown the error goes through onLoaded, so with nb 0 the section
            // follows result; the network error is passed to the activity either way.
            if (followersAdapter.isEmpty())
                onLoaded(key, nb, result);
            else
                loaded();
            activity.networkError(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        followersAdapter.attach(this);
        // Loads on every resume; a loaded adapter only replays its count.
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: detach, stop any fling, and call loaded() even if a request is still
        // pending.
        followersAdapter.detach(this);
        if (followersList != null) {
            followersList.stopScroll();
        }
        loaded();
    }
}
