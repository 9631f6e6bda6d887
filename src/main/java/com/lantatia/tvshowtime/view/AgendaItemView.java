/*
 * Renders one agenda row for an upcoming or past episode: poster, titles, numbers, first tag,
 * recent watchers, and a layout chosen by which date section the air date falls in. A swipe in one
 * direction toggles the episode's watched state through WatchUtil. A swipe in the other direction
 * opens a bottom sheet to archive, remove or save the show for later. A row for a show with more
 * episodes instead loads them on tap: loadEpisodes shows a spinner, fetchEpisodes asks the REST
 * client for that show's upcoming episodes, and updateEpisodes swaps the row for the fetched list
 * in the adapter. Because the view is its own OnWatchListener, updateEpisodeWatched refreshes the
 * watch action once a mark completes.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MenuItem;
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
import com.lantatia.tvshowtime.constant.KUpcomingSection;
import com.lantatia.tvshowtime.fragment.AgendaFragment;
import com.lantatia.tvshowtime.helper.CtaHelper;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.SwipeDismissTouchListener;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.WatchUtil;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * Each bound item is an adapter Entry wrapping a RestEpisode. The annotated fields are filled
 * after R.layout.item_agenda is inflated, so bind must not run before that.
 */
@EViewGroup(R.layout.item_agenda)
public class AgendaItemView
        extends TZItemView<TZRecyclerAdapter.Entry<RestEpisode>>
        implements WatchUtil.OnWatchListener {
    @ViewById
    View hideSection;
    @ViewById
    TextView btHide;
    @ViewById
    View watchSection;
    @ViewById
    ImageView watchImage;
    @ViewById
    TextView btWatch;

    @ViewById
    View agendaSection;
    @ViewById
    View episodeInfo;
    @ViewById
    ImageView showPoster;
    @ViewById
    ProgressBar showProgress;
    @ViewById
    TextView showTitle;

    @ViewById
    TextView episodeNumber;
    @ViewById
    View episodeAbsoluteNumberWrapper;
    @ViewById
    TextView episodeAbsoluteNumber;
    @ViewById
    View badgeWrapper;
    @ViewById
    TextView badge;
    @ViewById
    TextView aired;
    @ViewById
    TextView episodeTitle;

    @ViewById
    UsersMedalsView recentWatchers;

    @ViewById
    View episodeData;
    @ViewById
    TextView episodeTime;
    @ViewById
    TextView episodeNetwork;
    @ViewById
    View episodeDay;
    @ViewById
    TextView episodeDayCount;
    @ViewById
    TextView episodeDayText;

    @ViewById
    ProgressBar loading;
    @EventBusGreenRobot
    EventBus bus;
    @Bean
    WatchUtil watchUtil;
    @Bean
    FollowUtil followUtil;
    @Bean
    CtaHelper ctaHelper;

    /**
     * Created empty in initViews and handed to every SwipeDismissTouchListener built in bind.
     */
    private List<View> alphaViews;
    /**
     * Set through setFragment; startDrag and endDrag dereference it, so it must be set before the
     * user can drag a row.
     */
    private AgendaFragment mFragment;
    private TZRecyclerAdapter mAdapter;
    /**
     * Last bound episode. The click listeners read it at click time, so a recycled row acts on its
     * current episode rather than the one it was first bound to.
     */
    private RestEpisode mEpisode;

    public AgendaItemView(Context context) {
        super(context);
    }

    public AgendaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgendaItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragment(AgendaFragment fragment) {
        this.mFragment = fragment;
    }

    @AfterViews
    void initViews() {
        alphaViews = new ArrayList<>();
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestEpisode> data) {
        super.bind(adapter, position, data);
        // Non-data entries stop here, leaving every view as the previous bind left it.
        if (data == null || !data.isData())
            return;
        mAdapter = adapter;
        mEpisode = data.getData();
        if (mEpisode == null)
            return;
        agendaSection.setVisibility(View.VISIBLE);
        agendaSection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked at click time. A collapsed show expands in place; otherwise the episode
                // screen opens for this episode.
                if (mEpisode.hasMoreEpisodes())
                    loadEpisodes(adapter, position, mEpisode);
                else
                    KEpisodeActivity_.intent(getContext()).episodeId(mEpisode.getId()).newEpisode(new RestNewEpisode(mEpisode)).start();
            }
        });
        GlideApp.with(getContext()).load(mEpisode.getShow().getListPoster(getContext()))
                .poster().into(showPoster);
        showTitle.setText(mEpisode.getShow().getStrippedName());
        episodeNumber.setText(mEpisode.getShortNumber(getContext()));
        // With a null absolute number, %d formats as "null", but the wrapper is hidden in that
        // case.
        episodeAbsoluteNumber.setText(String.format("%d", mEpisode.getAbsoluteNumber()));
        episodeAbsoluteNumberWrapper.setVisibility(mEpisode.getAbsoluteNumber() != null ? View.VISIBLE : View.GONE);
        // Only the first tag is shown. badgeWrapper may still be overridden by initAirDate below,
        // which forces it visible for TODAY and hides it for LATER.
        if (!mEpisode.getTags().isEmpty()) {
            badge.setText(mEpisode.getTags().get(0));
            badge.setEnabled(false);
        }
        badge.setVisibility(mEpisode.getTags().isEmpty() ? View.GONE : View.VISIBLE);
        badgeWrapper.setVisibility(mEpisode.getTags().isEmpty() ? View.GONE : View.VISIBLE);
        // Runs before the more-episodes branch, so that branch's settings for episodeNumber,
        // episodeAbsoluteNumberWrapper and episodeDay win over the date layout.
        initAirDate(adapter, position, mEpisode);
        if (mEpisode.hasMoreEpisodes()) {
            List<String> days = new ArrayList<>();
            for (String date : mEpisode.getShow().getEpisodesDates()) {
                try {
                    // A date not in yyyy-MM-dd form is logged and skipped; the loop goes on with
                    // the rest.
                    Date dDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                    days.add(DateFormat.format("EEE", dDate).toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            episodeTitle.setText(TZUtils.string(getContext(), mEpisode.getName(), getContext().getString(R.string.ToBeAnnounced)));
            String shortNumber = mEpisode.getShortNumber(getContext());
            // Appends the count of further episodes. For example, a short number "X" with 3 more
            // episodes becomes "X (3)".
            shortNumber += String.format(" (%d)", mEpisode.getShow().getNbMoreEpisodes());
            episodeNumber.setText(shortNumber);
            episodeAbsoluteNumberWrapper.setVisibility(View.GONE);
            episodeDay.setVisibility(View.VISIBLE);
            // Day count and text are blanked, so the day block shows empty for a collapsed show,
            // whatever initAirDate wrote.
            episodeDayCount.setText(null);
            episodeDayText.setText(null);
        } else {
            episodeTitle.setText(TZUtils.string(getContext(), mEpisode.getName(), getContext().getString(R.string.ToBeAnnounced)));
        }
        int nbWatchers = mEpisode.getNbRecentWatchers();
        List<RestUser> watchers = mEpisode.getRecentWatchers();
        recentWatchers.bind(nbWatchers, watchers, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a new LinkedList copy of the watchers list to the episode screen.
                EpisodeActivity_.intent(getContext()).watchers(new LinkedList<>(mEpisode.getRecentWatchers())).start();
            }
        });
        // Seen episodes are drawn at 65% opacity. The alpha is reset on every bind, so a recycled
        // row does not keep a stale dim level.
        float alpha = mEpisode.isSeen() ? 0.65f : 1f;
        showPoster.setAlpha(alpha);
        showTitle.setAlpha(alpha);
        episodeNumber.setAlpha(alpha);
        episodeAbsoluteNumber.setAlpha(alpha);
        episodeTitle.setAlpha(alpha);
        episodeData.setAlpha(alpha);

        // The label shows the action the swipe would perform, so a seen episode offers "not
        // watched" and an unseen one offers "watched".
        if (mEpisode.isSeen()) {
            btWatch.setText(R.string.NotWatchedBgCell);
            watchImage.setImageResource(R.drawable.not_watched);
        } else {
            btWatch.setText(R.string.WatchedBgCell);
            watchImage.setImageResource(R.drawable.big_thick_checkmark);
        }
        // We use a swipe touch listener to dismiss the list item
        SwipeDismissTouchListener touchListener = new SwipeDismissTouchListener(agendaSection, alphaViews,
                mEpisode.isAired() || mEpisode.isAiring() ? new SwipeDismissTouchListener.ActionViewProvider() {

            @Override
            public View getActionView() {
                return watchSection;
            }

            @Override
            public int getActiveColor() {
                // Read each time the listener asks, so the color follows the seen state at swipe
                // time rather than at bind time.
                return mEpisode.isSeen() ? R.color.tallPoppy
                        : R.color.atlantis;
            }

            @Override
            public int getInactiveColor() {
                return R.color.gray;
            }

            @Override
            public ViewGroup getActionChildView() {
                return null;
            }
        } : null, new SwipeDismissTouchListener.ActionViewProvider() {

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
        }, null, new SwipeDismissTouchListener.DismissCallbacks() {

            @Override
            public boolean canDismiss(Object token) {
                return true;
            }

            @Override
            public void onDismiss(View view, Object token, boolean isLeftSwipe, boolean isRightSwipe, boolean isFromUser) {
                if (isLeftSwipe) {
                    // Toggles the seen state, with this view as the listener so
                    // updateEpisodeWatched runs afterward. When the app's noWatchedInAgenda
                    // setting is on, the row is also removed from the adapter at once.
                    watchUtil.mark(activity, null, mEpisode, !mEpisode.isSeen(), AgendaItemView.this, true, "calendar");
                    if (app.noWatchedInAgenda()) {
                        adapter.remove(data);
                    }
                } else if (isRightSwipe) {
                    // A show with at least one seen episode counts as followed and offers archive;
                    // a show with none offers remove instead. For example, a show with 0 seen
                    // episodes gets remove and for later but no archive.
                    boolean followed = mEpisode.getShow().getSeenEpisodes() > 0;
                    MenuSheetView unfollowMenuSheet = new MenuSheetView(activity, MenuSheetView.MenuType.LIST,
                            mEpisode.getShow().getStrippedName(),
                            new MenuSheetView.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.archive:
                                            followUtil.archive(activity,
                                                    new RestNewTvShow(mEpisode.getShow()), null, "calendar");
                                            break;
                                        case R.id.remove:
                                            followUtil.unfollow(activity,
                                                    new RestNewTvShow(mEpisode.getShow()), null, "calendar", true);
                                            break;
                                        case R.id.for_later:
                                            followUtil.saveForlater(activity,
                                                    new RestNewTvShow(mEpisode.getShow()), null, "calendar");
                                            break;
                                    }
                                    // The sheet is closed after any item, including ids the switch
                                    // does not match.
                                    if (activity.getBottomSheet().isSheetShowing())
                                        activity.getBottomSheet().dismissSheet();
                                    return true;
                                }
                            });
                    unfollowMenuSheet.inflateMenu(R.menu.show_unfollow);
                    unfollowMenuSheet.getMenu().findItem(R.id.archive).setVisible(followed);
                    unfollowMenuSheet.getMenu().findItem(R.id.remove).setVisible(!followed);
                    unfollowMenuSheet.updateMenu();
                    activity.getBottomSheet().showWithSheetView(unfollowMenuSheet);
                }
            }

            @Override
            public void startDrag() {
                // Pull-to-refresh is turned off while a row is being dragged and turned back on at
                // the end, so the two gestures do not compete.
                mFragment.setPTRenabled(false);
            }

            @Override
            public void endDrag() {
                mFragment.setPTRenabled(true);
            }
        }, false, false, false);
        agendaSection.setOnTouchListener(touchListener);
        // A recycled row may still show the spinner from an earlier expansion, so bind always
        // hides it.
        loading.setVisibility(View.GONE);
    }

    /**
     * Clearing the click listener stops repeated taps from starting more fetches while one is in
     * flight. The listener comes back only on the next bind.
     */
    @UiThread
    void loadEpisodes(final TZRecyclerAdapter adapter, final int position, final RestEpisode episode) {
        loading.setVisibility(View.VISIBLE);
        agendaSection.setOnClickListener(null);
        fetchEpisodes(adapter, position, episode);
    }

    @Background
    void fetchEpisodes(final TZRecyclerAdapter adapter, final int position, final RestEpisode episode) {
        try {
            List<RestEpisode> episodes = app.getRestClient().getEpisodesToComeForShow(app.getUserId(), episode.getShow().getId(), 0, 12);
            updateEpisodes(adapter, position, episode, episodes);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @UiThread
    void updateEpisodes(TZRecyclerAdapter adapter, int position, RestEpisode episode, List<RestEpisode> episodes) {
        // A null result returns early and leaves the spinner showing.
        if (episodes == null)
            return;
        adapter.remove(new TZRecyclerAdapter.Entry(episode));
        // Reversing first and then inserting each item at the same position keeps the fetched
        // order. For example, [A,B,C] becomes [C,B,A]; inserting C, then B, then A at position p
        // leaves A,B,C starting at p.
        Collections.reverse(episodes);
        for (RestEpisode restEpisode : episodes) {
            adapter.add(position, new TZRecyclerAdapter.Entry(restEpisode));
        }
        loading.setVisibility(View.GONE);
    }

    /**
     * Classifies the yyyy-MM-dd air date into a KUpcomingSection and sets the background, the
     * activated state, and either the time and network or a day count. If parsing fails, it logs
     * the error and changes nothing beyond hiding aired.
     */
    private void initAirDate(TZRecyclerAdapter adapter, int position, RestEpisode episode) {
        aired.setVisibility(View.GONE);
        try {
            String date = episode.getStringAirDate();
            Date dDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            switch (KUpcomingSection.dateToSection(dDate)) {
                case BEFORE:
                case YESTERDAY:
                    agendaSection.setBackgroundResource(R.drawable.agenda_past_background);
                    agendaSection.setActivated(false);
                    episodeTime.setText(TZUtils.toLocalAirTime(getContext(), episode.getAirTime()));
                    episodeTime.setVisibility(View.VISIBLE);
                    episodeNetwork.setText(episode.getNetwork());
                    episodeNetwork.setVisibility(View.VISIBLE);
                    episodeDay.setVisibility(View.GONE);
                    episodeData.setVisibility(View.VISIBLE);
                    break;
                // TODAY has no break: after setting the aired label it falls through to TOMORROW
                // and shares that activated background and time and network layout.
                case TODAY:
                    if (episode.isAired()) {
                        aired.setText(R.string.Aired);
                        aired.setEnabled(false);
                        aired.setVisibility(View.VISIBLE);
                    } else if (episode.isAiring()) {
                        aired.setText(R.string.Now);
                        aired.setEnabled(true);
                        aired.setVisibility(View.VISIBLE);
                    } else {
                        aired.setVisibility(View.GONE);
                    }
                    // Forces the badge wrapper visible for today's episodes, even when the episode
                    // has no tag.
                    badgeWrapper.setVisibility(View.VISIBLE);
                case TOMORROW:
                    agendaSection.setBackgroundResource(R.drawable.agenda_background);
                    agendaSection.setActivated(true);
                    episodeTime.setText(TZUtils.toLocalAirTime(getContext(), episode.getAirTime()));
                    episodeTime.setVisibility(View.VISIBLE);
                    episodeNetwork.setText(episode.getNetwork());
                    episodeNetwork.setVisibility(View.VISIBLE);
                    episodeDay.setVisibility(View.GONE);
                    episodeData.setVisibility(View.VISIBLE);
                    break;
                case SOON:
                    agendaSection.setBackgroundResource(R.drawable.agenda_background);
                    agendaSection.setActivated(false);
                    episodeTime.setText(TZUtils.toLocalAirTime(getContext(), episode.getAirTime()));
                    episodeTime.setVisibility(View.VISIBLE);
                    episodeNetwork.setText(episode.getNetwork());
                    episodeNetwork.setVisibility(View.VISIBLE);
                    episodeDay.setVisibility(View.GONE);
                    episodeData.setVisibility(View.VISIBLE);
                    break;
                case LATER:
                    agendaSection.setBackgroundResource(R.drawable.agenda_background);
                    agendaSection.setActivated(false);
                    episodeTime.setVisibility(View.GONE);
                    episodeNetwork.setVisibility(View.GONE);
                    badgeWrapper.setVisibility(View.GONE);
                    // Whole days between today and the air date: the millisecond difference is
                    // divided by one day's milliseconds, truncating, and made positive. For
                    // example, an air date 5 days ahead gives -5 days, shown as 5 with the plural
                    // text. A result of 0 or 1 uses the singular text.
                    long diffInDays = (TZUtils.today().getTime().getTime() - dDate.getTime())
                            / TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
                    diffInDays = Math.abs(diffInDays);
                    episodeDayCount.setText(String.format("%d", diffInDays));
                    episodeDayText.setText(getResources().getString(diffInDays > 1 ? R.string.Days : R.string.Day).toLowerCase());
                    episodeDay.setVisibility(View.VISIBLE);
                    episodeData.setVisibility(View.VISIBLE);
                    break;
                default:
                    return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called back by WatchUtil after a mark. It sets the same labels as bind, and
     * notifyDataSetChanged rebinds the rows so the dimming follows the new state. It depends on
     * mAdapter having been set by bind.
     */
    @Override
    @UiThread
    public void updateEpisodeWatched(RestEpisode episode) {
        if (episode.isSeen()) {
            btWatch.setText(R.string.NotWatchedBgCell);
            watchImage.setImageResource(R.drawable.not_watched);
        } else {
            btWatch.setText(R.string.WatchedBgCell);
            watchImage.setImageResource(R.drawable.big_thick_checkmark);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void confirmPreviousEpisodesWatched(RestEpisode episode) {
    }

    @Override
    public void confirmEpisodeWatched(RestEpisode episode) {
    }

    @Override
    public void updatePreviousEpisodesWatched(RestEpisode episode) {
    }

    @Override
    public void cancel() {
    }

}
