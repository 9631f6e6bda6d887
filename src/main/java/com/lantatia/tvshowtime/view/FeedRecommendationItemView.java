/*
 * Shows one recommendation card in the feed: a title, a horizontal list of shows fed by
 * ShowRecommendationsAdapter that snaps as it scrolls, and a button that opens the recommendations
 * screen. The adapter-facing bind passes only recommendation entries to the typed bind. That bind
 * fills the list, shows or hides the title, and reports recommendation_seen the first time the
 * exploreMore text enters the viewport. The event needs a fragment from setFragment; while it is
 * null, nothing is sent.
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
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.RecommendationsActivity_;
import com.lantatia.tvshowtime.adapter.ShowRecommendationsAdapter;
import com.lantatia.tvshowtime.adapter.TZAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestRecommendation;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_feed_recommendation)
public class FeedRecommendationItemView extends EntityObjectItemView {

    @ViewById
    View layout;
    @ViewById
    TZTextView exploreMore;
    @ViewById
    TextView recoText;
    @ViewById
    RecyclerView showsList;
    @Bean
    TZIntent tzIntent;
	@Bean
	ShowRecommendationsAdapter showsAdapter;
    @SystemService
    WindowManager windowManager;
    /**
     * Set through setFragment. While it stays null, the viewport listener sends no event.
     */
    private IEventsFragment fragment;

    public FeedRecommendationItemView(Context context) {
        super(context);
    }

    public FeedRecommendationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedRecommendationItemView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
        // showsAdapter is assigned in the constructor, so this works even before the layout is
        // inflated.
        this.showsAdapter.setFragment(fragment);
    }

    /**
     * Runs once the child views are bound. showsList and showsAdapter must both be assigned by
     * then.
     */
    @AfterViews
    void initViews() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        showsList.setAdapter(showsAdapter);
		showsAdapter.setIsOnFeed(true);
        showsList.setLayoutManager(llm);
        // The decoration is given the spacing drawable for the first item and for the last item
        // only.
        HorizontalItemDecoration dec = ItemDecorations.horizontal(getContext())
                .first(R.drawable.item_decoration_horizontal_spacing)
                .last(R.drawable.item_decoration_horizontal_spacing)
                .create();
        showsList.addItemDecoration(dec);
        // Snaps the list so that, after a drag or fling, an item's start edge lines up with the
        // list's start.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(showsList);
    }

	public void bind(TZAdapter adapter, int position, final RestRecommendation reco, String source) {
		// A null recommendation changes nothing, so the view keeps whatever it showed before.
		if (reco != null) {
			showsAdapter.bind(reco, "All");
            recoText.setText(reco.getName());
            // GONE for a null or empty name, so an untitled card leaves no blank space where the
            // title would be.
            recoText.setVisibility(StringUtils.isNullOrEmpty(reco.getName()) ? View.GONE : View.VISIBLE);
			exploreMore.setColor(getResources().getColor(R.color.secondary_text_white));
			// Each bind installs a listener that captures the current reco, so the event carries
			// the id of the recommendation now shown.
			exploreMore.setInViewportListener(new TZTextView.InViewportListener() {
				@Override
				public void onViewportEnter(TZTextView view) {
					// The fragment's event set removes duplicates. The first entry into the
					// viewport for a uid records that uid and sends one event. Later entries, even
					// after scrolling away and back, find the uid already present and send
					// nothing.
					if(fragment!=null&&!fragment.containsEvent(reco.getUid())) {
						fragment.addEvent(reco.getUid());
						app.sendAPISourceEvent(AppObjects.RECOMMENDATION, reco.getId(), "recommendation_seen", TZUtils.fragmentToSource(getContext(), fragment));
					}
				}

				@Override
				public void onViewportExit(TZTextView view) {
				}
			});
		}
	}

	@Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> entry) {
		// Entries with no data, or with data that is not a recommendation, are ignored. isReco
		// decides whether the cast below is reached.
		if (entry != null) {
			RestEntityObject data = entry.getData();
			if (data != null && data.isReco()) {
				// Entries from the recycler adapter always carry the fixed source label feed.
				bind(adapter, position, (RestRecommendation) data, "feed");
			}
		}
    }

    @Override
    public void recycle(TZRecyclerAdapter adapter) {
    }

    @Click
    void btRecommendations() {
        // Wired to the btRecommendations view in onViewChanged. Starts the recommendations screen
        // with no extras.
        RecommendationsActivity_.intent(getContext()).start();
    }
}
