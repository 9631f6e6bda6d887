/*
 * Draws one agenda row in one of three forms: a loading placeholder when no episode is set, an ad,
 * or an episode. bind stores the adapter, the row position and the episode, then reruns initViews;
 * AndroidAnnotations also runs initViews once the views are injected, before any bind, which is
 * when the placeholder shows. Tapping a row that groups several episodes runs loadEpisodes on the
 * UI thread, then fetchEpisodes in the background, then updateEpisodes back on the UI thread,
 * which swaps this entry for the fetched episodes at the same position. Swiping an aired single
 * episode left toggles its seen state through WatchUtil, which reports back through the
 * OnWatchListener methods at the end.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.EpisodeActivity_;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.adapter.AgendaAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KUpcomingSection;
import com.lantatia.tvshowtime.dialog.ShareTimeSpentDialogBuilder_;
import com.lantatia.tvshowtime.fragment.AgendaFragment;
import com.lantatia.tvshowtime.helper.SwipeDismissTouchListener;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.WatchUtil;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestSeasonStats;
import com.lantatia.tvshowtime.model.RestSeenSeason;
import com.lantatia.tvshowtime.model.RestShow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.agenda_episode_view)
public class AgendaEpisodeItemView extends TZView implements WatchUtil.OnWatchListener {
    @ViewById
    View watchedSectionBg, bottomAdStrip, topAdStrip, episodeSection,
	    episodeLine, episodeComments, agendaSection, episodeDay;
    @ViewById
    TextView episodeTitle, episodeNumber, episodeNetwork, episodeTime,
	    badge, showTitle, episodeDayCount, episodeDayText, btWatched;
    @ViewById
    ImageView showPoster, episodeCheck;
    @ViewById
    ProgressBar loading;
    /**
     * Adapter index of this row. updateEpisodes inserts the fetched episodes here.
     */
    private int position;
    AgendaAdapter adapter;
    /**
     * Null means the row is still loading. In the ad branch it is the entry that carries the ad,
     * and the adapter entry is built from it.
     */
    RestEpisode episode;

    public AgendaEpisodeItemView(Context context) {
	super(context);
	// The hosting Context must be a MainActivity or the cast throws. The activity is later handed
	// to WatchUtil and to air-time formatting, and it is checked before the share dialog opens.
	this.activity = (MainActivity) context;
    }

    public void bind(AgendaAdapter adapter, int position, RestEpisode episode) {
	this.adapter = adapter;
	this.position = position;
	this.episode = episode;
	initViews();
    }

    @AfterViews
    void initViews() {
	// Every branch sets the ad strips, the section and the spinner itself, so the result doesn't
	// depend on what an earlier bind left. INVISIBLE rather than GONE keeps the row's space while
	// it loads.
	if (episode == null) {
	    topAdStrip.setVisibility(View.GONE);
	    bottomAdStrip.setVisibility(View.GONE);
	    agendaSection.setVisibility(View.INVISIBLE);
	    loading.setVisibility(View.VISIBLE);
	} else if (episode.getAd() != null) {
	    final RestAd ad = episode.getAd();
	    topAdStrip.setVisibility(View.VISIBLE);
	    bottomAdStrip.setVisibility(View.VISIBLE);
	    agendaSection.setVisibility(View.VISIBLE);
	    agendaSection.setOnClickListener(TZIntent.urlToOnClick(getContext(), ad.getUrl(), null));
	    Picasso.with(getContext())
		    .load(ad.getImage().getUrl())
		    .placeholder(R.drawable.no_episode_small)
		    .into(showPoster);
	    episodeCheck.setVisibility(View.GONE);
	    showTitle.setText(ad.getTitle());
	    episodeNumber.setText(ad.getDescription());
	    // initAirDate runs first so the lines after it can override its choices. For ads the time
	    // and network are hidden, the day block is shown, and its text is replaced with
	    // ad.getData().
	    initAirDate(ad.getDate());
	    episodeTitle.setText(R.string.ad);
	    episodeTime.setVisibility(View.GONE);
	    episodeNetwork.setVisibility(View.GONE);
	    episodeDay.setVisibility(View.VISIBLE);
	    episodeDayCount.setVisibility(View.GONE);
	    episodeDayText.setText(ad.getData());
	    btWatched.setText(R.string.details);
	    final List<View> vlist = new ArrayList<View>();
	    vlist.add(episodeSection);
	    vlist.add(episodeLine);
	    vlist.add(episodeComments);
	    // The section, divider and comments views are passed to the swipe listener to move
	    // together. The ad's swipe background always uses the tallPoppy colour.
	    agendaSection.setOnTouchListener(new SwipeDismissTouchListener(
		    agendaSection, vlist, new SwipeDismissTouchListener.ActionViewProvider() {
			@Override
			public View getActionView() {
			    return watchedSectionBg;
			}

			@Override
			public int getActiveColor() {
			    return R.color.tallPoppy;
			}

			@Override
			public int getInactiveColor() {
			    return R.color.gray;
			}

			@Override
			public ViewGroup getActionChildView() {
			    return null;
			}
		    }, null, null, new SwipeDismissTouchListener.DismissCallbacks() {
			@Override
			public boolean canDismiss(Object token) {
			    return true;
			}

			@Override
			public void onDismiss(View view, Object token, boolean isLeftSwipe, boolean isRightSwipe, boolean isFromUser) {
			    // Only a left swipe acts: it removes the ad entry from the adapter. A right swipe
			    // does nothing.
			    if (isLeftSwipe)
				adapter.remove(new TZRecyclerAdapter.Entry<>(episode));
			}

			// The fragment's PTR is turned off while a drag is under way and back on when it ends.
			// adapter.getFragment() must be an AgendaFragment or the cast throws.
			@Override
			public void startDrag() {
			    ((AgendaFragment) adapter.getFragment()).setPTRenabled(false);

			}

			@Override
			public void endDrag() {
			    ((AgendaFragment) adapter.getFragment()).setPTRenabled(true);
			}
		    }, true, false, false));
	    loading.setVisibility(View.GONE);
	} else {
	    topAdStrip.setVisibility(View.GONE);
	    bottomAdStrip.setVisibility(View.GONE);
	    agendaSection.setVisibility(View.VISIBLE);
	    agendaSection.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		    // A grouped row expands in place rather than opening one episode. Otherwise
		    // EpisodeActivity is started from the fragment with request code 1, so the fragment
		    // receives the result. Both paths read episode.getShow().
		    if (episode.hasMoreEpisodes()) {
			loadEpisodes();
		    } else {
			EpisodeActivity_.intent(adapter.getFragment())
				.showId(episode.getShow().getId())
				.episodeId(episode.getId())
				.startForResult(1);
		    }
		}
	    });
	    if (episode.getShow() != null) {
		// The poster is loaded at list size and resized to the agenda dimens. onlyScaleDown leaves
		// smaller images at their own size, and the placeholder shows until the image arrives.
		Picasso.with(getContext())
			.load(episode
				.getShow()
				.getAllImages()
				.getPoster()
				.getForList(getContext()))
			.resizeDimen(R.dimen.agenda_show_poster_width,
				R.dimen.agenda_show_poster_height)
			.onlyScaleDown().placeholder(R.drawable.no_episode_small)
			.into(showPoster);
		if(episode.getShow().getName() != null) {
		    showTitle.setText(episode.getShow().getName());
		}
	    } else {
		// Without a show, the poster and title are reset rather than left from a previous bind.
		showPoster.setImageResource(R.drawable.no_episode_small);
		showTitle.setText(null);
	    }
	    episodeNumber.setText(episode.getShortNumber(getContext()));
	    // Only the first tag is shown. It appears as a disabled badge.
	    if (!episode.getTags().isEmpty()) {
		badge.setText(episode.getTags().get(0));
		badge.setEnabled(false);
		badge.setVisibility(View.VISIBLE);
	    } else {
		badge.setVisibility(View.GONE);
	    }
	    // This runs before the seen block below. For a seen episode, the comment button's
	    // visibility is decided again at 208, overriding the GONE that initAirDate sets for TODAY,
	    // TOMORROW, SOON and LATER.
	    initAirDate(episode.getStringAirDate());
	    if (episode.isSeen()) {
		episodeCheck.setVisibility(View.VISIBLE);
        if (episode.getNbUnreadComments() == 0) {
            episodeComments.setVisibility(View.GONE);
        } else {
            episodeComments.setVisibility(View.VISIBLE);
            episodeComments.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The local unread count is cleared before the screen opens. The unread count
                    // is passed only when a last-read date exists.
                    episode.nb_unread_comments = 0;
                    EpisodeActivity_.IntentBuilder_ builder = EpisodeActivity_
                            .intent(getContext());
                    builder.episodeParcel(Parcels.wrap(episode));
                    builder.comments(true);
                    builder.watched(true);
                    builder.last(true);
                    if (episode.getLastCommentReadDate() != null) {
                        builder.unread(episode
                                .getNbUnreadComments());
                    }
                    builder.start();
                }
            });
        }
	    } else {
		episodeCheck.setVisibility(View.GONE);
	    }
	    if (episode.hasMoreEpisodes()) {
		final List<String> dates = new ArrayList<String>();
		for (final String date : episode.getShow().getEpisodesDates()) {
		    try {
			dates.add(DateFormat.format(
				"EEE",
				new SimpleDateFormat("yyyy-MM-dd").parse(date))
				.toString());
		    } catch (ParseException e) {
			e.printStackTrace();
		    }
		}
		// R.string.episode_no_title is given to TZUtils.string as the fallback when the episode
		// has no usable name.
		episodeTitle.setText(TZUtils.string(getContext(), episode.getName(),
			getContext().getString(
				R.string.episode_no_title)));
		// For example, if getShortNumber returns X and the show has 3 more episodes, the label
		// reads "X (+ 3)". The day count and text are cleared, so the day block shows empty.
		final String num = episode.getShortNumber(getContext()) + " (+ "
			+ episode.getShow().getNbMoreEpisodes() + ")";
		episodeNumber.setText(num);
		episodeDay.setVisibility(View.VISIBLE);
		episodeDayCount.setText("");
		episodeDayText.setText("");
	    } else {
		episodeTitle.setText(TZUtils.string(getContext(), episode.getName(),
			getContext().getString(
				R.string.episode_no_title)));
	    }
	    // Grouped rows and episodes that haven't aired get no swipe. Setting null also clears a
	    // listener left from an earlier bind.
	    if (episode.hasMoreEpisodes() || !episode.isAired()) {
		agendaSection.setOnTouchListener(null);
	    } else {
		if(episode.isSeen()) {
		    btWatched.setText(R.string.watched);
		} else {
		    btWatched.setText(R.string.unwatched);
		}
		final List<View> vlist = new ArrayList<View>();
		vlist.add(episodeSection);
		vlist.add(episodeLine);
		vlist.add(episodeComments);
		agendaSection.setOnTouchListener(new SwipeDismissTouchListener(
			agendaSection, vlist, new SwipeDismissTouchListener.ActionViewProvider() {
			    @Override
			    public View getActionView() {
				return watchedSectionBg;
			    }

			    @Override
			    public int getActiveColor() {
				// The colour is read on each call, so it follows the current state: tallPoppy for
				// a seen episode that a swipe would unmark, atlantis for one it would mark.
				return episode.isSeen() ? R.color.tallPoppy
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
			}, null, null, new SwipeDismissTouchListener.DismissCallbacks() {
			    @Override
			    public boolean canDismiss(Object token) {
				return true;
			    }

			    @Override
			    public void onDismiss(View view, Object token, boolean isLeftSwipe, boolean isRightSwipe, boolean isFromUser) {
				// A left swipe asks WatchUtil to flip the seen flag. With this view as listener,
				// the result comes back through updateEpisodeWatched and confirmEpisodeWatched.
				if (isLeftSwipe)
				    WatchUtil_.getInstance_(getContext()).mark(
					activity, null, episode, !episode.isSeen(),
					AgendaEpisodeItemView.this, true, null);
			    }

			    @Override
			    public void startDrag() {
				((AgendaFragment) adapter.getFragment()).setPTRenabled(false);

			    }

			    @Override
			    public void endDrag() {
				((AgendaFragment) adapter.getFragment()).setPTRenabled(true);
			    }
			}, false, false, false));
	    }
	    loading.setVisibility(View.GONE);
	}
    }

    @UiThread
    void loadEpisodes() {
	loading.setVisibility(View.VISIBLE);
	// Removing the click listener keeps repeated taps from starting more fetches while one is
	// running.
	agendaSection.setOnClickListener(null);
	fetchEpisodes();
    }

    @Background
    void fetchEpisodes() {
	try {
	    final List<RestEpisode> episodes = app
		    .getRestClient()
		    .getEpisodesToComeForShow(app.getUserId(),
			    episode.getShow().getId(), 0,
			    12);
	    updateEpisodes(episodes);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @UiThread
    void updateEpisodes(List<RestEpisode> episodes) {
	// A null result leaves the row unchanged.
	if (episodes != null) {
	    adapter.remove(new TZRecyclerAdapter.Entry<>(episode));
	    // Every insert goes at the same index, which pushes earlier inserts down, so the list is
	    // reversed first. For [A, B, C], C goes in at p, then B at p, then A at p, leaving A, B, C
	    // at p, p+1 and p+2. The loop variable shadows the field.
	    Collections.reverse(episodes);
	    for (RestEpisode episode : episodes) {
		adapter.insert(new TZRecyclerAdapter.Entry<>(episode), position);
	    }
	    loading.setVisibility(View.GONE);
	}
    }

    /**
     * Styles the row by the date's section: TODAY and TOMORROW are activated, SOON is not, and
     * both show air time and network. LATER shows a day count, while BEFORE and YESTERDAY use the
     * past background and may show unread comments. An unparsable date is printed and the row
     * keeps its earlier state.
     */
    private void initAirDate(String date) {
	try {
	    final Date dateEp = new SimpleDateFormat("yyyy-MM-dd")
		    .parse(date);
	    switch (KUpcomingSection.dateToSection(dateEp)) {
	    case TODAY:
	    case TOMORROW:
		agendaSection.setBackgroundResource(R.drawable.section_bg_white);
		agendaSection.setActivated(true);
		episodeTime.setText(TZUtils.toLocalAirTime(activity,
			episode.getAirTime()));
		episodeTime.setVisibility(View.VISIBLE);
		episodeNetwork.setText(episode.getNetwork());
		episodeNetwork.setVisibility(View.VISIBLE);
		episodeDay.setVisibility(View.GONE);
		episodeComments.setVisibility(View.GONE);
		break;
	    case SOON:
		agendaSection.setBackgroundResource(R.drawable.section_bg_white);
		agendaSection.setActivated(false);
		episodeTime.setText(TZUtils.toLocalAirTime(activity,
			episode.getAirTime()));
		episodeTime.setVisibility(View.VISIBLE);
		episodeNetwork.setText(episode.getNetwork());
		episodeNetwork.setVisibility(View.VISIBLE);
		episodeDay.setVisibility(View.GONE);
		episodeComments.setVisibility(View.GONE);
		break;
	    case LATER:
		agendaSection.setBackgroundResource(R.drawable.section_bg_white);
		agendaSection.setActivated(false);
		episodeTime.setVisibility(View.GONE);
		episodeNetwork.setVisibility(View.GONE);
		badge.setVisibility(View.GONE);
		// Whole days between TZUtils.today() and the air date. Division by 86,400,000 ms
		// truncates, and the sign is dropped. An air date 5 days ahead gives -5, then 5, shown as
		// "5" with the plural label.
		long diff = Math.abs((TZUtils.today()
			.getTimeInMillis() - dateEp.getTime())
			/ TimeUnit.MILLISECONDS.convert(1,
				TimeUnit.DAYS));
		episodeDayCount.setText("" + diff);
		// Only a diff above 1 uses the plural. A diff of 1 gets R.string.day, and the label is
		// lowercased.
		episodeDayText.setText((diff > 1 ? this.getResources()
			.getString(R.string.days) : this.getResources()
			.getString(R.string.day)).toLowerCase());
		episodeDay.setVisibility(View.VISIBLE);
		episodeComments.setVisibility(View.GONE);
        break;
	    case BEFORE:
	    case YESTERDAY:
		agendaSection.setBackgroundResource(R.drawable.agenda_past_background);
		agendaSection.setActivated(false);
		episodeTime.setVisibility(View.GONE);
		episodeNetwork.setText(episode.getNetwork());
		episodeNetwork.setVisibility(View.VISIBLE);
		episodeDay.setVisibility(View.GONE);

        // Past episodes show the comment button only when unread comments exist.
        if (episode.getNbUnreadComments() == 0) {
            episodeComments.setVisibility(View.GONE);
        } else {
            episodeComments.setVisibility(View.VISIBLE);
            episodeComments.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    episode.nb_unread_comments = 0;
                    EpisodeActivity_.IntentBuilder_ builder = EpisodeActivity_
                            .intent(getContext());
                    builder.episodeParcel(Parcels.wrap(episode));
                    builder.comments(true);
                    builder.watched(true);
                    builder.last(true);
                    if (episode.getLastCommentReadDate() != null) {
                        builder.unread(episode
                                .getNbUnreadComments());
                    }
                    builder.start();
                }
            });
        }
		break;
	    }
	} catch (ParseException e) {
	    e.printStackTrace();
	}
    }

    /**
     * REUSE runs the method at once when already on the UI thread and posts it otherwise. The
     * reset undoes the offset and fade that the swipe leaves on the three swiped views.
     */
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateEpisodeWatched(RestEpisode episode) {
	episodeSection.setTranslationX(0);
	episodeSection.setAlpha(1);
	episodeLine.setTranslationX(0);
	episodeLine.setAlpha(1);
	episodeComments.setTranslationX(0);
	episodeComments.setAlpha(1);
	if(episode.isSeen()) {
	    btWatched.setText(R.string.watched);
	} else {
	    btWatched.setText(R.string.unwatched);
	}
	// When the app setting returns true, watched entries leave the agenda. notifyDataSetChanged
	// then refreshes every row.
	if(app.noWatchedInAgenda()) {
	    adapter.remove(new TZRecyclerAdapter.Entry<>(episode));
	}
	adapter.notifyDataSetChanged();
    }

    @Override
    public void confirmEpisodeWatched(RestEpisode episode) {
	// The dialog is offered only for a seen mark with time sharing enabled. It opens when the
	// stored time spent plus this show's runtime exceeds 12 * 60 * 60 = 43,200, in the units those
	// two getters return.
	if(episode.isSeen() && !app.noTimeShare()) {
	    if (app.getUser().getStats().getTimeSpent() + episode.getShow().getRuntime() > 12 * 60 * 60) {
		shareTimeSpent(episode);
	    }
	}
    }

    /**
     * The row has nothing to update for previous-episode callbacks.
     */
    @Override
    public void updatePreviousEpisodesWatched(RestEpisode episode) {
        // do nothing
    }

    @Override
    public void confirmPreviousEpisodesWatched(RestEpisode episode) {

    }

    public void updateSeasonStatusSeen(RestShow show, RestSeenSeason season,
        RestSeasonStats stats, int comments) {

    }

    public void confirmSeasonStatusSeen(RestShow show, RestSeenSeason season,
        RestSeasonStats stats, int comments) {

    }

    /**
     * A cancelled mark leaves the row as it is.
     */
    @Override
    public void cancel() {
    }

    @UiThread
    void shareTimeSpent(RestEpisode episode) {
	// The dialog is shown only while the hosting activity is resumed. It is bound to the show's
	// runtime.
	if(this.activity.isActivityResumed()) {
	    ShareTimeSpentDialogBuilder_.getInstance_(getContext()).bind(episode.getShow().getRuntime()).build().show();
	}
    }

}
