/*
 * Shows a paginated list of shows similar to one show. The list is fed by a SimilarShowsAdapter
 * that this fragment attaches to on resume and detaches from on pause, and the adapter reports its
 * progress through the OnLoadListener callbacks. The show arrives as a wrapped parcel: init
 * unwraps it and binds it to the adapter before any views exist, and initViews then wires the
 * list, its divider, paging and the submit button. Any ShowEvent on the bus resets the adapter and
 * reloads the list, and the submit button opens the screen where similar shows are proposed.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SimilarShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_similar_shows)
public class SimilarShowsFragment extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener {

    /**
     * Both arguments are kept across recreation; showId is replaced by the unwrapped show's id
     * whenever the parcel is present and the show is not yet set.
     */
    @FragmentArg @InstanceState
    Integer showId;
    @FragmentArg @InstanceState
    Parcelable showParcel;
    @ViewById
    RecyclerView showsList;
    @ViewById
    FloatingActionButton btSubmitSimilarShows;
    @EventBusGreenRobot
    EventBus bus;
    @Bean
    SimilarShowsAdapter adapter;
    private LinearLayoutManager lm;
    private RestShow show;

    @AfterInject
    void init() {
        setScreenName("/similar_shows");
        // The show field itself is not saved, so after recreation it is rebuilt here from the
        // restored parcel.
        if (show == null && showParcel != null) {
            show = Parcels.unwrap(showParcel);
            showId = show.getId();
        }
        adapter.bind(show);
    }

    @AfterViews
    void initViews() {
        // Without a show nothing is wired, so the list has no adapter or layout manager.
        if (show == null) {
            return;
        }
        lm = new LinearLayoutManager(getActivity());
        showsList.setLayoutManager(lm);
        final VerticalItemDecoration decoration=
                ItemDecorations.vertical(getContext())
                        .type(3, R.drawable.horizontal_divider)
                        .create();
        showsList.addItemDecoration(decoration);
        showsList.setAdapter(adapter);
        // The button is shown on scroll down and hidden on scroll up, and both callbacks are
        // ignored while the fragment is not resumed.
        btSubmitSimilarShows.attachToRecyclerView(showsList, new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                if (isResumed() == false) {
                    return;
                }
                btSubmitSimilarShows.show();
            }

            @Override
            public void onScrollUp() {
                if (isResumed() == false) {
                    return;
                }
                btSubmitSimilarShows.hide();
            }
        }, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page when the list nears its end
                if (adapter.hasMore()) {
                    int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                    // Paging starts six items before the end: with 20 items, the next page is
                    // requested once position 14 is visible.
                    if (lastVisibleItemPosition >= lm.getItemCount() - 6) {
                        adapter.loadNextPage();
                    }
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        if (show != null) {
            setTitle(show.getStrippedName());
        }
        setSubtitle(getString(R.string.SimilarShows));
        updateToolbarTransparency(false);
    }

    /**
     * If the adapter already holds data, the load callback is replayed with key -1, which clears
     * the loading state without scrolling back to the top; otherwise the first page is requested
     * only when a show id is known.
     */
    private void load() {
        if (adapter.isLoaded()) {
            onLoaded(-1, 0, adapter.getItemCount());
            return;
        }
        if (showId != null) {
            adapter.load(0);
        }
    }

    @Click
    void btSubmitSimilarShows() {
        activity.loadFragment(SuggestSimilarShowFragment_.builder().showParcel(Parcels.wrap(show)).build(),
                true);
    }

    @UiThread
    void refreshAll() {
        // The reset happens even when paused, so the next onResume's load works from the adapter's
        // reset state.
        adapter.reset();
        if (isResumed() == false) {
            return;
        }
        showsList.stopScroll();
        showsList.scrollToPosition(0);
        load();
    }

    /**
     * SuggestSimilarShowFragment.showSuggested posts this event after a suggestion is added or
     * removed, so this list refreshes.
     */
    @Subscribe
    public void onShowEvent(ShowEvent showEvent) {
        refreshAll();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        if (isResumed() == false) {
            return;
        }
        // Only a first-page load calls loading(); later pages leave the view as it is.
        if (page == 0) {
            loading();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int nb) {
        if (isResumed() == false) {
            return;
        }
        loaded();
        // Scrolls to the top only for positive keys, so the -1 replay from load keeps the current
        // position.
        if (page == 0 && key > 0) {
            lm.scrollToPosition(0);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int page, int nb, Exception error) {
        if (isResumed() == false) {
            return;
        }
        // With nothing shown, the error is treated as a finished load; in both branches the error
        // is then reported to the activity.
        if (adapter.isEmpty()) {
            onLoaded(key, page, nb);
        } else {
            loaded();
        }
        activity.networkError(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching before load makes the callbacks that load triggers reach this fragment.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches and stops scrolling so no paging or callbacks reach this fragment while it is
        // paused, then clears any loading state.
        adapter.detach(this);
        if (showsList != null) {
            showsList.stopScroll();
        }
        loaded();
    }

}
