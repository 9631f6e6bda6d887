/*
 * Renders one row of the to-watch list: the show poster, title, episode number, progress and
 * recent watchers of a single episode. Each bind fills the views and installs a swipe listener.
 * One swipe direction marks or rewatches the episode. The other opens a bottom sheet to unfollow,
 * archive or save the show for later. After a first watch the row shows a loader, fetches the
 * show's next episode on a background thread and broadcasts a NextEpisodeEvent, which only the row
 * bound to the same entry acts on. The callbacks created in bind read mData and mEpisode when they
 * fire, so they always see the latest binding of this recycled view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.EpisodeActivity_;
import com.lantatia.tvshowtime.activity.KEpisodeActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.ToWatchAdapter;
import com.lantatia.tvshowtime.event.EpisodeLoadingEvent;
import com.lantatia.tvshowtime.event.ForLaterShowEvent;
import com.lantatia.tvshowtime.event.NextEpisodeEvent;
import com.lantatia.tvshowtime.fragment.ToWatchFragment;
import com.lantatia.tvshowtime.helper.CtaHelper;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.SwipeDismissTouchListener;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.WatchUtil;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Implements WatchUtil.OnWatchListener so that mark and rewatch calls started from this row report
 * back here through updateEpisodeWatched.
 */
@EViewGroup(R.layout.item_to_watch)
public class ToWatchItemView extends TZItemView<TZRecyclerAdapter.Entry<RestEpisode>> implements WatchUtil.OnWatchListener {

    @ViewById
    TextView btWatch;
    @ViewById
    TextView btHide;
    @ViewById
    View toWatchSection;
    @ViewById
    View watchSection;
    @ViewById
    View hideSection;
    @ViewById
    TextView badge;
    @ViewById
    View badgeWrapper;
    @ViewById
    ImageView showPoster;
    @ViewById
    TextView showTitle;
    @ViewById
    TextView episodeNumber;
    @ViewById
    TextView episodeAbsoluteNumber;
    @ViewById
    TextView episodeTitle;
    @ViewById
    TextView episodeCount;
    @ViewById
    ProgressBar showProgress;
    @ViewById
    View episodeInfo;
    @ViewById
    UsersMedalsView recentWatchers;
    @ViewById
    View episodeInfos;
    @ViewById
    View episodeData;
    @ViewById
    View episodeLoading;
    /**
     * Set from outside through setFragment. The swipe listeners' startDrag and endDrag call it, so
     * it must be set before the user can drag a row.
     */
    protected ToWatchFragment mFragment;
    @ViewById
    View episodeAbsoluteNumberWrapper;
    @EventBusGreenRobot
    EventBus bus;
    @Bean
    WatchUtil watchUtil;
    @Bean
    FollowUtil followUtil;
    @Bean
    CtaHelper ctaHelper;

    /**
     * Cast from the adapter passed to bind. It is only read to compute the position of the
     * swipe-hint row.
     */
    private ToWatchAdapter mAdapter;
    /**
     * The entry currently bound. Bus events are matched against it by equals, so a recycled view
     * ignores results meant for its previous entry.
     */
    private TZRecyclerAdapter.Entry<RestEpisode> mData;
    /**
     * The episode inside mData. Click and swipe callbacks read this field at the moment they fire
     * rather than capturing a copy.
     */
    private RestEpisode mEpisode;
    /**
     * Handed to every SwipeDismissTouchListener built in bind. It starts empty and nothing in this
     * class adds to it.
     */
    private List<View> alphaViews;

    public ToWatchItemView(Context context) {
        super(context);
    }

    public ToWatchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToWatchItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFragment(ToWatchFragment fragment) {
        mFragment = fragment;
    }

    @AfterViews
    void initViews() {
        // Created once after view injection, so every later bind passes the same list instance.
        alphaViews = new ArrayList<View>();
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEpisode> data) {
        // The superclass bind runs even for a null entry. For a null entry or an entry with no
        // episode, the views keep whatever the previous binding left.
        super.bind(adapter, position, data);
        if (data == null)
            return;

        // Assumes the list is always driven by a ToWatchAdapter; any other TZRecyclerAdapter would
        // throw ClassCastException here.
        mAdapter = (ToWatchAdapter) adapter;

        mData = data;
        mEpisode = data.getData();
        if (mEpisode == null)
            return;

        toWatchSection.setVisibility(View.VISIBLE);

        // Tapping the row opens the episode screen with both the id and a RestNewEpisode built
        // from the current episode.
        toWatchSection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                KEpisodeActivity_.intent(getContext()).episodeId(mEpisode.getId()).newEpisode(new RestNewEpisode(mEpisode)).start();
            }

        });

        GlideApp.with(getContext())
                .load(mEpisode.getShow()
                        .getListPoster(getContext()))
                .poster()
                .into(showPoster);
        showTitle.setText(mEpisode.getShow().getStrippedName());
        episodeNumber.setText(mEpisode.getShortNumber(getContext()));
        // With a null absolute number, %d formats as the text "null", but the next line hides the
        // wrapper in that case, so the text is never seen.
        episodeAbsoluteNumber.setText(String.format("%d", mEpisode.getAbsoluteNumber()));
        episodeAbsoluteNumberWrapper.setVisibility(mEpisode.getAbsoluteNumber() != null ? View.VISIBLE : View.GONE);
        int nb = mEpisode.getNbRecentWatchers();
        List<RestUser> watchers = mEpisode.getRecentWatchers();
        recentWatchers.bind(nb, watchers,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Copies the watcher list into a new LinkedList at click time, so the
                        // screen gets the episode's watchers as they are when tapped.
                        EpisodeActivity_.intent(getContext()).watchers(new LinkedList<RestUser>(mEpisode.getRecentWatchers())).start();
                    }

                }
        );
        // Resets visibility because a recycled row may still show the loader from an earlier watch
        // action on another episode.
        episodeData.setVisibility(View.VISIBLE);
        episodeInfos.setVisibility(View.VISIBLE);
        episodeLoading.setVisibility(View.GONE);
        updateContent(mEpisode);
        updateAlpha(mEpisode);

        // Cancel any touch gesture left over from a previous binding of this recycled view
        long downTime = SystemClock.uptimeMillis();
        Rect rect = new Rect();
        toWatchSection.getGlobalVisibleRect(rect);
        float x = rect.centerX();
        float y = rect.centerY();
        MotionEvent event = MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_CANCEL, x, y, 0);
        toWatchSection.dispatchTouchEvent(event);
        // Picks the listener by seen state at bind time. For a seen episode the watch swipe means
        // rewatch; otherwise it means mark as watched. Both variants open the same hide menu.
        if (mEpisode.isSeen()) {
            toWatchSection.setOnTouchListener(new SwipeDismissTouchListener(toWatchSection, alphaViews,
                    new SwipeDismissTouchListener.ActionViewProvider() {
                        @Override
                        public View getActionView() {
                            return watchSection;
                        }

                        @Override
                        public int getActiveColor() {
                            // Colors are returned as resource ids, not resolved color values.
                            return R.color.atlantis;
                        }

                        @Override
                        public int getInactiveColor() {
                            return R.color.gray;
                        }

                        @Override
                        public ViewGroup getActionChildView() {
                            return null;
                        }
                    },
                    new SwipeDismissTouchListener.ActionViewProvider() {
                        @Override
                        public View getActionView() {
                            return hideSection;
                        }

                        @Override
                        public int getActiveColor() {
                            return R.color.chambray;
                        }

                        @Override
                        public int getInactiveColor() {
                            return R.color.gray;
                        }

                        @Override
                        public ViewGroup getActionChildView() {
                            return null;
                        }
                    },
                    null,
                    new SwipeDismissTouchListener.DismissCallbacks() {
                        @Override
                        public boolean canDismiss(Object token) {
                            // Every swipe is allowed to complete; no token is ever refused.
                            return true;
                        }

                        @Override
                        public void onDismiss(View triggerView, Object token, boolean isWatch, boolean leftOrRight, boolean isFromUser) {
                            // isWatch selects the watch action; any other completed swipe falls
                            // through to the show menu.
                            if (isWatch)
                                watchUtil.rewatch(activity, null, mEpisode, mEpisode.isSeen(), ToWatchItemView.this, true, "to-watch");
                            else {
                                // A show with at least one seen episode offers archive. A show
                                // with none offers remove instead. For example, 0 seen shows
                                // remove and hides archive.
                                boolean att = mEpisode.getShow().getSeenEpisodes() > 0;
                                final MenuSheetView menuSheetView =
                                        new MenuSheetView(activity, MenuSheetView.MenuType.LIST, mEpisode.getShow().getStrippedName(), new MenuSheetView.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {
                                                // Menu ids not matched here do nothing except close
                                                // the sheet below.
                                                switch (item.getItemId()) {
                                                    case R.id.remove: {
                                                        followUtil.unfollow(activity, new RestNewTvShow(mEpisode.getShow()), null, "to-watch", true);
                                                        break;
                                                    }
                                                    case R.id.archive: {
                                                        followUtil.archive(activity, new RestNewTvShow(mEpisode.getShow()), null, "to-watch");
                                                        break;
                                                    }
                                                    case R.id.for_later: {
                                                        followUtil.saveForlater(activity, new RestNewTvShow(mEpisode.getShow()), null, "to-watch");
                                                        break;
                                                    }
                                                }
                                                // Closes the sheet after any choice, but only if it
                                                // is still showing, so a sheet already dismissed is
                                                // not dismissed twice.
                                                if (activity.getBottomSheet().isSheetShowing())
                                                    activity.getBottomSheet().dismissSheet();
                                                return true;
                                            }
                                        });
                                // The order matters: the menu must be inflated before items can be
                                // found, and updateMenu must run after the visibility changes so
                                // the sheet shows the filtered list.
                                menuSheetView.inflateMenu(R.menu.show_unfollow);
                                menuSheetView.getMenu().findItem(R.id.archive).setVisible(att);
                                menuSheetView.getMenu().findItem(R.id.remove).setVisible(!att);
                                menuSheetView.updateMenu();
                                activity.getBottomSheet().showWithSheetView(menuSheetView);
                            }
                        }

                        @Override
                        public void startDrag() {
                            // Turns off the fragment's pull gesture while a row is being dragged,
                            // so a diagonal swipe does not also start a refresh. endDrag turns it
                            // back on.
                            mFragment.setPTRenabled(false);
                        }

                        @Override
                        public void endDrag() {
                            mFragment.setPTRenabled(true);
                        }
                    },
                    false,
                    false,
                    false));
        } else {
            // Branch for an episode not yet seen at bind time. It differs from the seen branch in
            // the watch colors and in calling mark instead of rewatch.
            toWatchSection.setOnTouchListener(new SwipeDismissTouchListener(toWatchSection, alphaViews,
                    new SwipeDismissTouchListener.ActionViewProvider() {
                        @Override
                        public View getActionView() {
                            return watchSection;
                        }

                        @Override
                        public int getActiveColor() {
                            // Read when the swipe colors are drawn, not at bind time. If the
                            // episode becomes seen while this listener is still attached, the
                            // watch section turns tallPoppy instead of atlantis.
                            return mEpisode.isSeen() ? R.color.tallPoppy : R.color.atlantis;
                        }

                        @Override
                        public int getInactiveColor() {
                            return R.color.gray;
                        }

                        @Override
                        public ViewGroup getActionChildView() {
                            return null;
                        }
                    },
                    new SwipeDismissTouchListener.ActionViewProvider() {
                        @Override
                        public View getActionView() {
                            return hideSection;
                        }

                        @Override
                        public int getActiveColor() {
                            return R.color.chambray;
                        }

                        @Override
                        public int getInactiveColor() {
                            return R.color.gray;
                        }

                        @Override
                        public ViewGroup getActionChildView() {
                            return null;
                        }
                    },
                    null,
                    new SwipeDismissTouchListener.DismissCallbacks() {
                        @Override
                        public boolean canDismiss(Object token) {
                            return true;
                        }

                        @Override
                        public void onDismiss(View triggerView, Object token, boolean isWatch, boolean leftOrRight, boolean isFromUser) {
                            if (isWatch)
                                watchUtil.mark(activity, null, mEpisode, !mEpisode.isSeen(), ToWatchItemView.this, false, "to-watch");
                            else {
                                boolean att = mEpisode.getShow().getSeenEpisodes() > 0;
                                final MenuSheetView menuSheetView =
                                        new MenuSheetView(activity, MenuSheetView.MenuType.LIST, mEpisode.getShow().getStrippedName(), new MenuSheetView.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {
                                                switch (item.getItemId()) {
                                                    case R.id.remove: {
                                                        followUtil.unfollow(activity, new RestNewTvShow(mEpisode.getShow()), null, "to-watch", true);
                                                        break;
                                                    }
                                                    case R.id.archive: {
                                                        followUtil.archive(activity, new RestNewTvShow(mEpisode.getShow()), null, "to-watch");
                                                        break;
                                                    }
                                                    case R.id.for_later: {
                                                        followUtil.saveForlater(activity, new RestNewTvShow(mEpisode.getShow()), null, "to-watch");
                                                        break;
                                                    }
                                                }
                                                if (activity.getBottomSheet().isSheetShowing())
                                                    activity.getBottomSheet().dismissSheet();
                                                return true;
                                            }
                                        });
                                menuSheetView.inflateMenu(R.menu.show_unfollow);
                                menuSheetView.getMenu().findItem(R.id.archive).setVisible(att);
                                menuSheetView.getMenu().findItem(R.id.remove).setVisible(!att);
                                menuSheetView.updateMenu();
                                activity.getBottomSheet().showWithSheetView(menuSheetView);
                            }
                        }

                        @Override
                        public void startDrag() {
                            mFragment.setPTRenabled(false);
                        }

                        @Override
                        public void endDrag() {
                            mFragment.setPTRenabled(true);
                        }
                    },
                    false,
                    false,
                    false));
        }

        // Target row for the swipe hint. With 3 seen items the hint goes to position 5. With 0
        // seen items it goes to position 1.
        int pos = (mAdapter.getNbSeen() > 0 ? mAdapter.getNbSeen() + 2 : mAdapter.getNbSeen() + 1);
        // The hint plays at most once: only when the launch count is at most 1, the no-hint flag
        // is unset and this is the target position. The flag is saved right after scheduling it.
        if (app.getLaunchCount() <= 1l && !app.noSwipeHint() && position == pos) {
            hintSwipe(toWatchSection);
            app.saveNoSwipeHint();
        }
    }

    /**
     * The parameter shadows the field, so this can refresh the row from any episode passed in,
     * such as the one returned by a watch callback.
     */
    private void updateContent(RestEpisode mEpisode) {
        // Counts an episode as seen if either the server flag or the local flag set by locallySeen
        // is true.
        boolean seen = mEpisode.isSeen() || mEpisode.isInternallySeen();
        btWatch.setText(seen ? R.string.ReWatchedBgCell : R.string.WatchedBgCell);

        if (seen) {
            // Within 24 hours (86400000 ms) of the seen date the title shows a relative time;
            // after that it shows a formatted date.
            if (System.currentTimeMillis() - TZUtils.fromUTCtoLocalTime(mEpisode.getSeenDate()) < 86400000) {
                episodeTitle.setText(getResources().getString(R.string.WatchedTime, TZUtils.formatRelativeDate(getContext(), mEpisode.getSeenDate())));
            } else {
                episodeTitle.setText(getResources().getString(R.string.WatchedDate, TZUtils.formatDate(mEpisode.getSeenDate())));
            }
            toWatchSection.setBackgroundResource(R.drawable.item_seen_background);
            showProgress.setVisibility(View.GONE);
            episodeCount.setText(String.format("x%d", mEpisode.getNbTimesWatched()));
            // The watch-count label only appears from the second watch on. For example, 1 watch
            // hides "x1" and 3 watches show "x3".
            episodeCount.setVisibility(mEpisode.getNbTimesWatched() > 1 ? View.VISIBLE : View.GONE);
            badgeWrapper.setVisibility(View.GONE);
        } else {
            episodeTitle.setText(TZUtils.string(getContext(), mEpisode.getName(), getContext().getString(R.string.ToBeAnnounced)));
            toWatchSection.setBackgroundResource(R.drawable.tz_item_background);
            RestShow restShow = mEpisode.getShow();
            // The progress bar uses aired episodes as its maximum and seen episodes as its value.
            // For example, 10 aired and 7 seen fills 7/10.
            showProgress.setMax(restShow.getAiredEpisodes());
            showProgress.setProgress(restShow.getSeenEpisodes());
            showProgress.setVisibility(View.VISIBLE);
            if (mEpisode.isNew()) {
                badge.setText(R.string.New);
                badge.setEnabled(true);
                badgeWrapper.setVisibility(View.VISIBLE);
                // The count is of other episodes left after this one. With 10 aired and 7 seen,
                // left is 3, so "+2" is shown. With left 1, "+0" is set but hidden.
                int left = restShow.getAiredEpisodes() - restShow.getSeenEpisodes();
                episodeCount.setText(String.format("+%d", left - 1));
                episodeCount.setVisibility((left < 2 ? View.GONE : View.VISIBLE));
            } else {
                badgeWrapper.setVisibility(View.GONE);
                int left = restShow.getAiredEpisodes() - restShow.getSeenEpisodes();
                // Unlike the new-episode case, a non-new episode always shows the count. A final
                // remaining episode shows the lowercase "last" string instead of "+0".
                if (left < 2) {
                    episodeCount.setText(getContext().getString(R.string.Last).toLowerCase());
                } else {
                    episodeCount.setText(String.format("+%d", left - 1));
                }
                episodeCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dims seen episodes to 65% opacity. Only these five views change; badges and counts keep full
     * opacity.
     */
    private void updateAlpha(RestEpisode mEpisode) {
        boolean seen = mEpisode.isSeen() || mEpisode.isInternallySeen();
        float alpha = (seen ? .65f : 1f);
        showPoster.setAlpha(alpha);
        showTitle.setAlpha(alpha);
        episodeNumber.setAlpha(alpha);
        episodeAbsoluteNumber.setAlpha(alpha);
        episodeTitle.setAlpha(alpha);
    }

    /**
     * Replays a fake swipe on the row half a second after it is scheduled. It starts with a down
     * event at the row's on-screen center, then slides left, pauses and slides back.
     */
    @UiThread(delay = 500)
    void hintSwipe(View view) {
        long downTime = SystemClock.uptimeMillis();
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        float x = rect.centerX();
        float y = rect.centerY();
        // The drag target is half a screen width left of the center. For example, a center at x
        // 540 on a 1080-wide screen gives eX 0.
        float eX = x - UiUtils.Companion.getScreenWidth(getContext()) / 2;
        float eY = y;
        MotionEvent event = MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(event);
        // Starts the left slide at step 0 with 40 steps.
        moveLeft(view, x, y, eX, eY, 0, 40);
    }

    @UiThread(delay = 1)
    void moveLeft(final View view, float x, float y, float eX, float eY, int step, int nsteps) {
        float dx = eX - x;
        float dy = eY - y;
        float stepX = dx / nsteps;
        float stepY = dy / nsteps;
        MotionEvent event;
        long downTime = SystemClock.uptimeMillis();
        // Positions are linear from the start. With x 540, eX 0 and 40 steps, stepX is -13.5, so
        // step 10 is at x 405 and step 40 reaches 0.
        event = MotionEvent.obtain(downTime, downTime + 1, MotionEvent.ACTION_MOVE, x + step * stepX, y + step * stepY, 0);
        view.dispatchTouchEvent(event);
        // Steps run from 0 through nsteps inclusive, so 41 move events are sent before the pause.
        if (step < nsteps) {
            moveLeft(view, x, y, eX, eY, step + 1, nsteps);
        } else {
            moveBack(view, x, y, eX, eY);
        }
    }

    /**
     * Holds the row at the far-left position for 500 ms before sliding back.
     */
    @UiThread(delay = 500)
    void moveBack(View view, float x, float y, float eX, float eY) {
        // The return uses 20 steps, so it moves twice as fast per step as the slide out.
        moveRight(view, x, y, eX, eY, 0, 20);
    }

    @UiThread(delay = 1)
    void moveRight(final View view, float x, float y, float eX, float eY, int step, int nsteps) {
        float dx = eX - x;
        float dy = eY - y;
        float stepX = dx / nsteps;
        float stepY = dy / nsteps;
        MotionEvent event;
        long downTime = SystemClock.uptimeMillis();
        // Positions are computed from the end point back. Step 0 is at eX and step nsteps lands on
        // the original x and y.
        event = MotionEvent.obtain(downTime, downTime + 1, MotionEvent.ACTION_MOVE, eX - step * stepX, eY - step * stepY, 0);
        view.dispatchTouchEvent(event);
        if (step < nsteps) {
            moveRight(view, x, y, eX, eY, step + 1, nsteps);
        } else {
            moveUp(view, x, y);
        }
    }

    /**
     * Ends the fake gesture with a cancel at the start point, so the listener resets rather than
     * treating the hint as a completed swipe.
     */
    @UiThread
    void moveUp(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_CANCEL, x, y, 0);
        view.dispatchTouchEvent(event);
    }


    /**
     * Runs off the main thread. It asks the server to save the show for later, then posts the
     * event on the UI thread. Any failure is only printed and no event is posted.
     */
    @Background
    void hideShow(RestShow show) {
        try {
            app.getRestClient().saveShowForLater(app.getUserId(), show.getId());
            showHidden(show);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void showHidden(RestShow show) {
        // Broadcasts on the bus so any subscriber can drop the hidden show.
        bus.post(new ForLaterShowEvent(show));
    }

    /**
     * No action is taken here for this callback.
     */
    @Override
    public void confirmEpisodeWatched(RestEpisode episode) {

    }

    /**
     * No action is taken here for this callback.
     */
    @Override
    public void confirmPreviousEpisodesWatched(RestEpisode episode) {

    }

    @Override
    @UiThread
    public void updateEpisodeWatched(RestEpisode episode) {
        // Called on the UI thread with the episode as returned by the watch call, not necessarily
        // the mEpisode instance.
        boolean seen = episode.isSeen() || episode.isInternallySeen();
        updateContent(episode);
        updateAlpha(episode);
        // Only a first watch, with a watch count of exactly 1, shows the loader and fetches a
        // replacement. A rewatch with count 2 or more just refreshes the row in place.
        episodeLoading.setVisibility(seen && episode.getNbTimesWatched() == 1 ? View.VISIBLE : View.GONE);
        if (seen && episode.getNbTimesWatched() == 1)
            fetchNextEpisode(mData, episode);
    }

    /**
     * Requests the show's next episodes to watch in the background. A non-OK status, a null body
     * or an exception sends no event, so the loader stays visible.
     */
    @Background
    void fetchNextEpisode(TZRecyclerAdapter.Entry<RestEpisode> entry, RestEpisode episode) {
        try {
            ResponseEntity<RestShow> responseEntity = app.getRestClient().getNextEpisodeToWatchForShow(app.getUserId(), 2, episode.getShow().getId());
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                RestShow show = responseEntity.getBody();
                if (show == null)
                    return;

                RestEpisode episodeToSwitch;
                List<RestEpisode> eps = show.getToWatchEpisodes();
                // An empty list leaves episodeToSwitch null, which the receiving row treats as a
                // removal.
                if (eps.isEmpty())
                    episodeToSwitch = null;
                else {
                    Iterator<RestEpisode> it = eps.iterator();
                    episodeToSwitch = null;
                    while (it.hasNext()) {
                        RestEpisode e = it.next();
                        // Skips the episode just watched, which the server may still list, and
                        // takes the first other one.
                        if (!e.equals(episode)) {
                            episodeToSwitch = e;
                            break;
                        }
                    }
                    if (episodeToSwitch != null) {
                        // The new episode's show counts are derived locally from the old episode.
                        // For example, 7 seen of 10 aired becomes 8 seen of 10, so the progress
                        // bar reflects the watch just made.
                        episodeToSwitch.getShow().setSeenEpisodes(episode.getShow().getSeenEpisodes() + 1);
                        episodeToSwitch.getShow().setAiredEpisodes(episode.getShow().getAiredEpisodes());
                        episodeToSwitch.setToWatchCategory(RestEpisode.CATEGORY.CONTINUE_WATCHING.toString());
                    }
                }
                // Runs whether or not a replacement was found; a null episode tells the row to
                // remove the entry.
                nextEpisodeFetched(entry, episodeToSwitch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void nextEpisodeFetched(TZRecyclerAdapter.Entry<RestEpisode> data, RestEpisode episode) {
        // The event carries the entry captured before the fetch, so onNextEpisodeEvent can tell
        // whether this view still shows it.
        bus.post(new NextEpisodeEvent(data, episode));
    }

    /**
     * Mutates the episode passed in, copying commentators and the following-commentator count from
     * the response, then hands it to onEpisodeDataReceived. Failures are only printed.
     */
    @Background
    public void getEpisodeCommentatorsData(RestEpisode episode) {
        try {
            ResponseEntity<RestEpisode> responseEntity = app.getRestClient().getCommentatorsForEpisode(episode.getShow().getId(), episode.getId(), app.getUserId());
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                RestEpisode episodeResponse = responseEntity.getBody();
                if (episodeResponse != null) {
                    episode.setCommentators(episodeResponse.getCommentators());
                    episode.setNumberOfFollowingCommentators(episodeResponse.getNbFollowingCommentators());
                    onEpisodeDataReceived(episode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onNextEpisodeEvent(NextEpisodeEvent event) {
        TZRecyclerAdapter.Entry<RestEpisode> data = event.getData();
        RestEpisode episode = event.getNextEpisode();
        if (data == null)
            return;
        if (data.equals(mData)) {
            // A null next episode means nothing is left to watch for this show.
            if (episode == null) {
                removeEpisode(mData);
            } else {
                switchEpisode(mData, episode);
            }
        }
    }

    @UiThread
    void onEpisodeDataReceived(RestEpisode data) {
    }

    @UiThread
    void removeEpisode(TZRecyclerAdapter.Entry<RestEpisode> data) {
        episodeLoading.setVisibility(View.GONE);
    }

    @UiThread
    void switchEpisode(TZRecyclerAdapter.Entry<RestEpisode> data, RestEpisode episode) {
        episodeLoading.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEpisodeLoadingEvent(EpisodeLoadingEvent event) {
        RestEpisode episode = event.getEpisode();
        boolean loaded = event.isLoaded();
        if (episode == null)
            return;
        if (mData != null && episode.equals(mData.getData()) && loaded) {
            episodeLoading.setVisibility(View.GONE);
            // Copies the server's seen flag into the local flag before refreshing, so
            // updateContent and updateAlpha treat the row as seen.
            mData.getData().locallySeen(episode.isSeen());
            updateContent(mData.getData());
            updateAlpha(mData.getData());
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void updatePreviousEpisodesWatched(RestEpisode episode) {

    }
}
