/*
 * Row of a recommendations list: it shows one recommendation's title and a horizontal, snapping
 * list of its shows that pages through ShowRecommendationsAdapter. bind passes the recommendation
 * and the fragment's current genre to that adapter and registers this view for its load callbacks,
 * and recycle removes the registration. The onLoading, onLoaded and onError callbacks switch
 * between the loading, empty and list views, and they act only while the activity is resumed.
 * While attached to a window, the view listens on the bus for filter events and scrolls back to
 * the first show.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShowRecommendationsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.RecommendationsFilterEvent;
import com.lantatia.tvshowtime.fragment.RecommendationsFragment;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestRecommendation;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_recommendation)
public class RecommendationItemView extends TZView implements TZRecyclerAdapter.OnLoadListener, TZViewHolder.Binder<TZRecyclerAdapter.Entry<RestRecommendation>> {
    @ViewById
    TextView recoTitle;
    @ViewById
    RecyclerView showsList;
    @SystemService
    WindowManager windowManager;
    @ViewById
    View loading;
    @ViewById
    View emptyList;
    @ViewById
    TextView emptyListText;
    @Bean
    TZIntent tzIntent;
    @Bean
    OttoBus bus;
    @Bean
    ShowRecommendationsAdapter showsAdapter;
    /**
     * Created in initViews. onAttachedToWindow and the filter event handler use it too.
     */
    private LinearLayoutManager lm;
    private RestRecommendation recommendation;
    /**
     * Must be set through setFragment before bind, because bind and onLoaded read the current
     * genre from it without a null check.
     */
    private RecommendationsFragment fragment;

    public RecommendationItemView(Context context) {
        super(context);
    }

    public RecommendationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragment(RecommendationsFragment fragment) {
        this.fragment = fragment;
    }

    @AfterViews
    void initViews() {
        lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        showsList.setAdapter(showsAdapter);
        showsList.setLayoutManager(lm);
        HorizontalItemDecoration decoration = ItemDecorations.horizontal(getContext())
                .last(R.drawable.item_decoration_recommendation_spacing)
                .create();
        showsList.addItemDecoration(decoration);
        // After a scroll the list settles with an item aligned to the start edge.
        final GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(showsList);
        showsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list settles near its end
                if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && showsAdapter.hasMore() && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2) {
                    showsAdapter.loadNextPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestRecommendation> data) {
        // With a null entry or null data, nothing changes, so the row keeps whatever it showed
        // before.
        if (data != null) {
            recommendation = data.getData();
            if (recommendation != null) {
                showsAdapter.bind(recommendation, fragment.getCurrentGenre());
                recoTitle.setText(recommendation.getName());
                List<RestShow> shows = recommendation.getShows();
                // Makes this view the adapter's load listener. recycle() detaches it when the row
                // is recycled.
                showsAdapter.attach(this);
                // With no shows list, the list is hidden with INVISIBLE so it keeps its space, the
                // spinner shows, and page 0 is requested for the current genre.
                if (shows == null) {
                    emptyList.setVisibility(GONE);
                    showsList.setVisibility(INVISIBLE);
                    loading.setVisibility(VISIBLE);
                    showsAdapter.load(0, fragment.getCurrentGenre());
                } else {
                    emptyList.setVisibility(GONE);
                    showsList.setVisibility(VISIBLE);
                    loading.setVisibility(GONE);
                    // Shows are already present, so no request is made. The adapter is notified
                    // using its current item count.
                    showsAdapter.notifyDataLoaded(-1, 0, showsAdapter.getItemCount());
                }
            }
        }
    }

    /**
     * With REUSE, the method runs directly when called on the main thread and is posted to it
     * otherwise.
     */
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int page, int totalPages) {
        if (activity.isActivityResumed()) {
            // The spinner is shown only when totalPages is 0.
            if (totalPages == 0)
                loading.setVisibility(VISIBLE);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int page, int totalPages, int total) {
        if (activity.isActivityResumed()) {
            // When totalPages is 0, the empty text depends on the genre. For example, genre
            // "Drama" with total 0 shows NoShowFoundTryAnotherFilter and hides the list, while
            // genre "All" shows NoShows.
            if (totalPages == 0) {
                if("All".equals(fragment.getCurrentGenre())) {
                    emptyListText.setText(R.string.NoShows);
                } else {
                    emptyListText.setText(R.string.NoShowFoundTryAnotherFilter);
                }
                emptyList.setVisibility(total == 0 ? VISIBLE : GONE);
                showsList.setVisibility(total == 0 ? GONE : VISIBLE);
            } else {
                emptyList.setVisibility(GONE);
                showsList.setVisibility(VISIBLE);
            }
            // The spinner is hidden in both branches.
            loading.setVisibility(GONE);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int page, int totalPages, int total, Exception e) {
        if (activity.isActivityResumed()) {
            // When the adapter has nothing to show, onLoaded is reused to settle the empty or list
            // views. The network error is reported in either case.
            if (showsAdapter.isEmpty())
                onLoaded(page, totalPages, total);
            activity.networkError(e);
        }
    }

    @Override
    public void recycle(TZRecyclerAdapter adapter) {
        showsAdapter.detach(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers on attach and unregisters on detach, so filter events reach only rows that are
        // on screen.
        bus.register(this);
        super.onAttachedToWindow();
        // When the adapter reports a genre change, the list jumps back to the first show and the
        // flag is cleared, so later attaches keep the scroll position.
        if(showsAdapter.isGenreChanged()) {
            lm.scrollToPosition(0);
            showsAdapter.setGenreChanged(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onRecommendationsFilterEvent(RecommendationsFilterEvent event) {
        // Scrolls to the first show and clears the flag, so the next attach does not scroll again.
        lm.scrollToPosition(0);
        showsAdapter.setGenreChanged(false);
    }
}
