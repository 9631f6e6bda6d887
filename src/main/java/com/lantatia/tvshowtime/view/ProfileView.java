/*
 * Fills a user profile screen: cover image, circular avatar, status badge, name with country flag,
 * description, follower and following counts, pager tabs, and a three-column grid of shows. bind
 * calls each init step in a fixed order. The steps marked @UiThread with REUSE run at once when
 * the caller is already on the UI thread and are posted to it otherwise. Most steps first check
 * that their views exist, and do nothing for parts missing from the layout. Cover, avatar and
 * show-image loads all report to the RequestListener the caller passes in. initTabs uses the
 * inherited activity and app fields, and it builds a new pager adapter on each bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pixplicity.sharp.Sharp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfilePagerAdapter;
import com.lantatia.tvshowtime.helper.FlagHelper;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.TimeSpent;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.widget.TZTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.profile_view)
public class ProfileView extends TZView {

    @ViewById
    View profileImageWrapper, pagerWrapper, follow, spacing, headerPagerWrapper;
    @ViewById
    ImageView headerBackground, profileImage, profileFlag, profileBadge;
    @ViewById
    TZTextView profileName;
    @ViewById
    TextView profileDescription, followerText, followingText, title;
    @ViewById
    TabLayout tabs;
    @ViewById
    ViewPager pager;
    @ViewById
    TableLayout showsTable;
    private ProfilePagerAdapter pagerAdapter;

    public ProfileView(Context context) {
        super(context);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null user leaves the view as it is. shows must not be null, because initShows calls size()
     * on it. callback is called directly by the cover and avatar listeners, so it must not be null
     * either.
     */
    public void bind(RestUser restUser, ArrayList<RestShow> shows, RequestListener callback) {
        if (restUser == null) {
            return;
        }
        initCover(restUser, callback);
        initImage(restUser, callback);
        initBadge(restUser);
        initName(restUser);
        initDescription(restUser);
        initFollow(restUser);
        initTabs(restUser, shows);
        initShows(restUser, shows, callback);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initCover(@NonNull final RestUser user, final RequestListener callback) {
        // Each path through this method reports to callback: Glide's result when a cover URL
        // exists, or one onResourceReady call with nulls when the URL is null or empty. This way
        // the caller hears back even when nothing is loaded.
        if (headerBackground != null) {
            String url = user.getComputedCover();
            if (!StringUtils.isNullOrEmpty(url)) {
                headerBackground.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(url)
                        .error(R.drawable.default_fanart)
                        .placeholder(R.drawable.default_fanart)
                        .centerCrop()
                        .dontAnimate()
                        .override(UiUtils.Companion.getScreenWidth(getContext()), getResources().getDimensionPixelSize(R.dimen.profile_header_height))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failed load hides the header. Returning false still lets Glide
                                // go on to the target itself, so the error drawable is set on the
                                // now hidden view.
                                headerBackground.setVisibility(View.GONE);
                                callback.onLoadFailed(e, model, target, isFirstResource);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The header is made visible again on success, in case an earlier
                                // failure hid it.
                                headerBackground.setVisibility(View.VISIBLE);
                                callback.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                return false;
                            }
                        })
                        .into(headerBackground);
            } else {
                headerBackground.setVisibility(View.GONE);
                callback.onResourceReady(null, null, null, null, false);
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initImage(@NonNull RestUser user, final RequestListener callback) {
        if (profileImage != null) {
            // The avatar is cropped to a circle, with no placeholder. A failed load falls back to
            // default_user, and both outcomes are passed on to callback.
            Glide.with(getContext())
                    .load(user.getBigImage())
                    .error(R.drawable.default_user)
                    .transform(new CropCircleTransformation())
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            callback.onLoadFailed(e, model, target, isFirstResource);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            callback.onResourceReady(resource, model, target, dataSource, isFirstResource);
                            return false;
                        }
                    })
                    .into(profileImage);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initBadge(@NonNull final RestUser user) {
        if (profileBadge != null) {
            // VIP comes before power user or premium. Only the VIP badge gets a click listener,
            // which opens a dialog explaining the verified status.
            if (user.isVIP()) {
                profileBadge.setImageResource(R.drawable.vip_badge);
                profileBadge.setVisibility(View.VISIBLE);
                profileBadge.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int title = R.string.VerifiedUserMale;
                        int explanation = R.string.VerifiedUserExplanationMale;
                        // Male strings are the default. Only isFemale switches both the title and
                        // the explanation, so any other value keeps the male strings.
                        if (user.isFemale()) {
                            title = R.string.VerifiedUserFemale;
                            explanation = R.string.VerfiedUserExplanationFemale;
                        }
                        new MaterialDialog.Builder(getContext())
                                .title(title)
                                .content(explanation)
                                .positiveText(R.string.OK)
                                .show();
                    }
                });
            } else if (user.isPowerUser() || user.isPremium()) {
                profileBadge.setImageResource(R.drawable.power_user_badge);
                profileBadge.setVisibility(View.VISIBLE);
                // Removing the listener drops any VIP dialog listener left from an earlier bind of
                // a different user.
                profileBadge.setOnClickListener(null);
            } else {
                profileBadge.setVisibility(View.GONE);
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initName(@NonNull final RestUser user) {
        if (profileFlag != null && profileName != null) {
            // The flag shows only when there is a country code, FlagHelper returns a positive
            // resource, and Sharp loads it without an exception. Any other case hides it.
            if (user.getCountryCode() != null) {
                int flagRes = FlagHelper.countryCodeToRes(user.getCountryCode());
                if (flagRes > 0) {
                    try {
                        Sharp.loadResource(getResources(), flagRes).into(profileFlag);
                        profileFlag.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        profileFlag.setVisibility(View.GONE);
                    }
                } else {
                    profileFlag.setVisibility(View.GONE);
                }
            } else {
                profileFlag.setVisibility(View.GONE);
            }
            // The name is set whatever happened with the flag, but only when both views exist.
            profileName.setText(user.getName());
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initDescription(@NonNull final RestUser user) {
        if (profileDescription != null) {
            // Order of precedence: blocking explanation, then private-account explanation, then
            // bio, then time spent from stats. In the first two cases a user who is neither male
            // nor female gets no new text, and the earlier text stays.
            if (user.isBlocking()) {
                if (user.isMale()) {
                    profileDescription.setText(R.string.BlockingUserExplanationMale);
                } else if (user.isFemale()) {
                    profileDescription.setText(R.string.BlockingUserExplanationFemale);
                }
            } else if (!user.isViewableBy(app.getUserId())) {
                if (user.isMale()) {
                    profileDescription.setText(R.string.PrivateAccountExplanationMakeFollowRequest);
                } else if (user.isFemale()) {
                    profileDescription.setText(R.string.PrivateAccountExplanationMakeFollowRequestFemale);
                }
            } else if (!StringUtils.isNullOrEmpty(user.getBio())) {
                profileDescription.setText(user.getBio());
            } else if (user.getStats() != null) {
                // Time spent from the stats is turned into a TimeSpent, and its context-aware
                // toString becomes the fallback description.
                TimeSpent spent = TZUtils.computeTimeSpent(user.getStats().getTimeSpent());
                profileDescription.setText(spent.toString(getContext()));
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initFollow(@NonNull final RestUser user) {
        if (follow != null) {
            // The follow view shows only when the signed-in user may view this profile.
            follow.setVisibility(user.isViewableBy(app.getUserId())
                    ? View.VISIBLE
                    : View.GONE);
            // Missing stats count as 0 followers.
            int nbFollowers = user.getStats() != null ? user.getStats().getNbFollowers() : 0;
            // Counts below 2 use the singular string with a plain %d. Larger counts use the plural
            // string, grouped by the locale's DecimalFormat: 1500 becomes "1,500" in an English
            // locale. 0 also takes the singular string.
            String nbFollowersFormatted = nbFollowers < 2
                    ? getContext().getString(R.string.XFollowersSingular, String.format("<em>%d</em>", nbFollowers))
                    : getContext().getString(R.string.XFollowersPlural, String.format("<em>%s</em>",
                    DecimalFormat.getInstance().format(nbFollowers)));
            followerText.setText(TZUtils.toSpanned(getContext(), nbFollowersFormatted, R.color.white));
            // The text is enabled when there is at least one follower or when the profile is the
            // signed-in user's own.
            followerText.setEnabled(nbFollowers > 0 || user.getId() == app.getUserId().intValue());
            int nbFollowing = user.getStats() != null ? user.getStats().getNbFollowing() : 0;
            String nbFollowingFormatted = nbFollowing < 2
                    ? getContext().getString(R.string.XFollowingSingular, String.format("<em>%d</em>", nbFollowing))
                    : getContext().getString(R.string.XFollowingPlural, String.format("<em>%s</em>",
                    DecimalFormat.getInstance().format(nbFollowing)));
            followingText.setText(TZUtils.toSpanned(getContext(), nbFollowingFormatted, R.color.white));
            // Same rule for following: at least one, or the viewer's own profile.
            followingText.setEnabled(nbFollowing > 0 || user.getId() == app.getUserId().intValue());
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initTabs(@NonNull final RestUser user, final ArrayList<RestShow> shows) {
        if (tabs != null) {
            // A new adapter is built on each bind, with all five flags false, so no state is kept
            // from the previous user.
            pagerAdapter = new ProfilePagerAdapter(getContext(),
                    activity.getSupportFragmentManager(),
                    false,
                    false,
                    false,
                    false,
                    false);
            pagerAdapter.bind(user, shows, new ArrayList<>(), app.getUser(), 0, false, true);
            // A limit equal to the page count keeps every page alive. It is skipped when the
            // adapter has no pages.
            if (pagerAdapter.getCount() > 0) {
                pager.setOffscreenPageLimit(pagerAdapter.getCount());
            }
            pager.setAdapter(pagerAdapter);
            // setupWithViewPager rebuilds the tabs from the adapter, so custom tab views can only
            // be set afterwards, in refreshTabs.
            tabs.setupWithViewPager(pager);
            tabs.setVisibility(View.VISIBLE);
            tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Selecting a tab moves the pager to the page at the same position.
                    pager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            refreshTabs();
        }
    }

    /**
     * Puts the adapter's custom view for index i on each tab, so tab i shows the view of page i;
     * null tabs are skipped.
     */
    private void refreshTabs() {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    /**
     * Runs on the caller's thread and, unlike the other steps, does not check title or showsTable
     * for null.
     */
    private void initShows(@NonNull RestUser user, List<RestShow> shows, final RequestListener callback) {
        title.setVisibility(shows.size() > 0
                ? View.VISIBLE
                : View.GONE);
        showsTable.setVisibility(shows.size() > 0
                ? View.VISIBLE
                : View.GONE);
        // Clearing the old rows first stops a second bind from adding its shows after the first
        // set.
        showsTable.removeAllViews();
        TableRow tr = null;
        for (int i = 0; i < shows.size(); i++) {
            RestShow show = shows.get(i);
            // A new row begins at indices 0, 3, 6 and so on. tr is null only on the first pass,
            // where i is already 0.
            if (i % 3 == 0 || tr == null) {
                tr = new TableRow(getContext());
                showsTable.addView(tr);
            }
            addShow(tr, show, callback);
            // Fill the last row with empty cells so it keeps three columns
            if (i == shows.size() - 1) {
                // Worked cases: 4 shows end at i=3 (3%3==0) and get two blank cells, 5 shows end
                // at i=4 (remainder 1) and get one, and 6 shows end at i=5 (remainder 2) and get
                // none.
                if (i % 3 == 0) {
                    addShow(tr, null, callback);
                    addShow(tr, null, callback);
                } else if (i % 3 == 1) {
                    addShow(tr, null, callback);
                }
            }
        }
    }

    private void addShow(TableRow tr, RestShow show, final RequestListener callback) {
        // Every cell has width 0 and weight 1, so the three cells in a row share its width
        // equally. A null show is passed straight to bind to make a blank cell.
        ProfileShowItemView view = ProfileShowItemView_.build(getContext()).callback(callback);
        view.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        view.bind(show, false);
        tr.addView(view);
    }
}
