/*
 * Renders one show row with a poster, a name, a follower line, a details line and either a follow
 * button or an upvote button, chosen by the origin. The adapter calls bind, which hands the
 * entry's show to bind_; bind_ fills the views and rebuilds the click handlers on every call so
 * they capture the current show. If a listener is set, clicks go to it. Otherwise a follow or
 * upvote tap runs followUtil.smartFollow with this view as callback, and a row tap opens the show
 * screen. setOrigin must be called before binding, because switching on a null enum throws a
 * NullPointerException.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.adapter.SearchEntityAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KEntity;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;

import java.text.DecimalFormat;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.jetbrains.annotations.NotNull;

@EViewGroup(R.layout.item_add_show)
public class AddShowItemView extends AddShowItemBaseView implements FollowUtil.OnFollowListener {

    /**
     * Where the row is shown; it picks which button is visible and the action name sent with a
     * follow.
     */
    public enum ORIGIN {
        SEARCH,
        EXPLORE,
        SHOW,
    }

    /**
     * Show from the last successful bind; updateShowFollowed merges a new status into it and
     * rebinds.
     */
    private RestShow show;
    /**
     * When non-null, clicks are forwarded here instead of following or opening the show directly.
     */
    private SearchEntityAdapter.OnSearchEntityListener<RestShow> listener;
    private ORIGIN origin;

    @ViewById
    public ImageView showPoster;
    @ViewById
    public TextView showName;
    @ViewById
    public TextView showFans;
    @ViewById
    public TextView showDetails;

    @ViewById
    public KFollowButtonView btFollowShow;
    @ViewById
    public Button btSuggestShow;

    @SystemService
    public InputMethodManager imm;

    @Bean
    public FollowUtil followUtil;

    public AddShowItemView(Context context) {
        super(context);
    }

    public AddShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddShowItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null show returns early, leaving whatever the row showed before.
     */
    private void bind_(final RestShow show) {
        if (null == show) {
            return;
        }
        this.show = show;
        GlideApp.with(getContext())
                .load(show.getListPoster(getContext()))
                .poster(KEntity.TYPE.SERIES)
                .into(showPoster);
        showName.setText(show.getName());
        // Counts of zero or less hide the line; otherwise the count is grouped by the default
        // locale, so 12345 becomes "12,345" in an English locale.
        if (show.getNbFollowers() > 0) {
            String fans = getContext().getString(R.string.XFansWithThousandSeparator, DecimalFormat.getInstance().format(show.getNbFollowers()));
            showFans.setText(fans);
            showFans.setVisibility(View.VISIBLE);
        } else {
            showFans.setVisibility(View.GONE);
        }
        // Details priority: suggestion count for SHOW origin, otherwise hidden when a mean rate
        // exists, otherwise seasons plus runtime when there is at least one season, otherwise
        // hidden.
        if (origin == ORIGIN.SHOW) {
            int numberOfSuggestions = show.getNbTimesSuggested();
            // Counts of 0 and 1 both take the singular string.
            if (numberOfSuggestions < 2) {
                showDetails.setText(getContext().getString(R.string.SuggestedByXMembersSingular, numberOfSuggestions));
            } else {
                showDetails.setText(getContext().getString(R.string.SuggestedByXMembersPlural, numberOfSuggestions));
            }
            showDetails.setVisibility(View.VISIBLE);
        } else if (show.getMeanRate() != null) {
            // Rating is not displayed
            showDetails.setVisibility(View.GONE);
        } else if (show.getNbSeasons() > 0) {
            String seasons;
            int nbSeasons = show.getNbSeasons();
            if (nbSeasons < 2) {
                seasons = getContext().getString(R.string.NbSeason, nbSeasons);
            } else {
                seasons = getContext().getString(R.string.NbSeasons, nbSeasons);
            }
            // The runtime text is appended after the seasons text with a " - " separator, for
            // example the 3-season text followed by " - " and the per-episode time.
            String runtime = String.format(" - %s", getContext().getString(R.string.NbTimePerEpisode, show.getRuntime()));
            showDetails.setText(seasons + runtime);
            showDetails.setVisibility(View.VISIBLE);
        } else {
            showDetails.setVisibility(View.GONE);
        }

        // The follow button is bound for every origin, even SHOW, where it is hidden just below.
        btFollowShow.bind(new RestNewTvShow(show), this, getEventParam().deepCopy(), false, false);
        // SHOW replaces the follow button with the upvote button and hides the fan line set above.
        // The upvote button is activated only while the show is not yet suggested.
        switch (origin) {
            case SHOW:
                btSuggestShow.setText(show.isSuggested() ? R.string.Upvoted : R.string.Upvote);
                btSuggestShow.setActivated(!show.isSuggested());
                btFollowShow.setVisibility(View.GONE);
                btSuggestShow.setVisibility(View.VISIBLE);
                showFans.setVisibility(View.GONE);
                break;
            case SEARCH:
            case EXPLORE:
                btFollowShow.setVisibility(View.VISIBLE);
                btSuggestShow.setVisibility(View.GONE);
                // The fan visibility is set again with the same test as above, so this branch does
                // not rely on earlier state.
                showFans.setVisibility(show.getNbFollowers() > 0 ? View.VISIBLE : View.GONE);
                break;
        }
        // Every handler hides the soft keyboard before acting, so it does not stay open over the
        // list or the next screen.
        if (listener != null) {
            setOnFollowClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    imm.hideSoftInputFromWindow(getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    listener.onFollow(show);
                }
            });
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    imm.hideSoftInputFromWindow(getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    listener.onClick(show);
                }
            });
        } else {
            setOnFollowClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    imm.hideSoftInputFromWindow(getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Maps the origin to the action name passed to smartFollow.
                    String action = null;
                    switch (origin) {
                        case SHOW:
                            action = "show-detail";
                            break;
                        case SEARCH:
                            action = "search";
                            break;
                        case EXPLORE:
                            action = "discover";
                            break;
                    }
                    // Passing this view as the listener routes the outcome back to the confirm,
                    // update and error callbacks below.
                    followUtil.smartFollow(getContext(), supportActivity, new RestNewTvShow(show), true, false, AddShowItemView.this, action, AddShowItemView.this.getEventParam(), false);
                }
            });
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    imm.hideSoftInputFromWindow(getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Opens the show screen with both the id and a RestNewTvShow built from the
                    // bound show.
                    KShowActivity_.intent(getContext())
                            .showId(show.getId())
                            .newShow(new RestNewTvShow(show))
                            .start();
                }
            });
        }
    }

    /**
     * Runs the base bind first, then ignores a null entry or null data before filling the views.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestShow> entry) {
        super.bind(adapter, position, entry);
        if (null == entry) {
            return;
        }
        final RestShow show = entry.getData();
        if (null == show) {
            return;
        }
        bind_(show);
    }

    /**
     * One handler serves both buttons; the origin switch shows only one of them.
     */
    private void setOnFollowClickListener(OnClickListener onClickListener) {
        btFollowShow.setOnClickListener(onClickListener);
        btSuggestShow.setOnClickListener(onClickListener);
    }

    /**
     * The cancel and confirm callbacks leave the row unchanged; only updateShowFollowed and error
     * react.
     */
    @Override
    public void cancel(RestNewTvShow newShow) {

    }

    @UiThread
    @Override
    public void confirmShowFollowed(RestNewTvShow newShow) {
    }

    @Override
    public void confirmShowArchived(RestNewTvShow newShow) {

    }

    @Override
    public void confirmShowForLater(RestNewTvShow newShow) {

    }

    /**
     * Logs the exception and passes it to the base class's networkError.
     */
    @Override
    public void error(@NotNull RestNewTvShow newShow, @NotNull Exception ex) {
        ex.printStackTrace();
        networkError(ex);
    }

    /**
     * Copies the new follow status into the stored show and rebinds, so the button and counts
     * reflect it.
     */
    @UiThread
    @Override
    public void updateShowFollowed(RestNewTvShow newShow) {
        show.updateStatus(new RestShow(newShow));
        bind_(show);
        imm.hideSoftInputFromWindow(getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setListener(SearchEntityAdapter.OnSearchEntityListener<RestShow> listener) {
        this.listener = listener;
    }

    /**
     * Must be set before the first bind, since bind_ switches on it.
     */
    public void setOrigin(ORIGIN origin) {
        this.origin = origin;
    }
}
