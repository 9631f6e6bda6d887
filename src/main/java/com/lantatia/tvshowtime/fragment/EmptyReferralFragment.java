/*
 * Shows the referral page: a list of features in a RecyclerView and an invite button. The button
 * renders the user's profile with favourite shows into a view, waits for its images to load, then
 * shares a capture of it. The adapter is prepared in init() before any view exists, and
 * initViews() attaches it once the views are bound. btInvite() drives the share through Glide load
 * callbacks that count into the nbLoaded field.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.adapter.ReferralFeaturesAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.view.ProfileView;
import com.lantatia.tvshowtime.view.ProfileView_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_empty_referral)
public class EmptyReferralFragment
        extends TZSupportFragment {

    @ViewById
    RecyclerView features;
    @ViewById
    View bottomLayout;
    @ViewById
    Button btInvite;
    @Bean
    ReferralFeaturesAdapter adapter;
    @Bean
    TZIntent tzIntent;

    /**
     * Count of successful image loads for the current invite. It is reset at each click and on any
     * load failure.
     */
    private int nbLoaded = 0;

    @AfterInject
    void init() {
        setScreenName("/empty_referral");
        // init() runs after the adapter bean is assigned, so the adapter can be prepared here,
        // before initViews attaches it to the list.
        adapter.init(null);
    }

    @AfterViews
    void initViews() {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        features.setLayoutManager(manager);
        // Draws a drawable per item view type: referral_divider for type 3, and transparent for
        // the first and last items and for types 1 and 2.
        final VerticalItemDecoration dividerItemDecoration = ItemDecorations.vertical(getContext())
                .first(R.drawable.transparent)
                .type(1, R.drawable.transparent)
                .type(2, R.drawable.transparent)
                .type(3, R.drawable.referral_divider)
                .last(R.drawable.transparent)
                .after(false)
                .create();
        features.addItemDecoration(dividerItemDecoration);
        features.setHasFixedSize(true);
        features.setAdapter(adapter);
        features.setNestedScrollingEnabled(false);
        // Removing earlier listeners first keeps a second initViews call from stacking another
        // one.
        features.clearOnScrollListeners();
        features.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only once scrolling settles. The bottom bar's background turns fully
                // transparent (alpha 0) when the last item is completely visible, and opaque (255)
                // otherwise.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        bottomLayout.getBackground().setAlpha(0);
                    } else {
                        bottomLayout.getBackground().setAlpha(255);
                    }
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.ReferFriendsPageTitle));
    }

    @Click
    void btInvite() {
        final ProfileView view = ProfileView_.build(getContext());
        view.setDrawingCacheEnabled(false);
        loading();
        nbLoaded = 0;
        final List favShows = TZUtils.getFavoriteShows(app.getShows());
        final int tot = favShows.size();
        // Number of favourite-show slots whose images must load before sharing
        final int nbFavToWait = ((tot % 3 == 0) ? tot : (tot < 3 ? 3 : (tot < 6 ? 6 : tot)));
        view.bind(app.getUser(), new ArrayList<>(favShows), new RequestListener() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // On failure the counter and spinner are reset and a network error is shown.
                // Returning false lets Glide handle the failed target as usual.
                nbLoaded = 0;
                loaded();
                activity.networkError("Failed to prepare sharing profile", new Exception());
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                nbLoaded++;
                // The share fires at exactly two loads more than nbFavToWait; with 4 favourites
                // that is 6 + 2 = 8 ready callbacks. Because the test is ==, later loads past that
                // count do not share again.
                if (nbLoaded == nbFavToWait + 2) {
                    loaded();
                    HashMap<String, String> eventValue = new HashMap<>();
                    eventValue.put("View", "ReferralPage");
                    tzIntent.shareProfile(activity, eventValue, new RestNewUser(app.getUser()), TZIntent.captureUri(view), null);
                }
                return false;
            }
        });
        // Sent as soon as binding starts, not after the share, so it is recorded even when an
        // image fails.
        app.sendAPIScreenNameEvent(AppObjects.BUTTON, "invite-friends", "clicked_button", "/referral");
    }
}
