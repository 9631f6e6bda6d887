/*
 * Shows the similar-shows section of a show screen. It holds up to five recommendations in a
 * vertical list, a button to see all of them when there are more, and a button to submit or edit
 * the user's own suggestions. The list and its adapter are set up once after the views are found.
 * bind then feeds the adapter the current show and a trimmed copy of its recommendations. Both
 * buttons open fragments through the inherited activity and pass the show as a parcel.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShowAdapter;
import com.lantatia.tvshowtime.adapter.SimilarShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.SimilarShowsFragment;
import com.lantatia.tvshowtime.fragment.SimilarShowsFragment_;
import com.lantatia.tvshowtime.fragment.SuggestSimilarShowFragment;
import com.lantatia.tvshowtime.fragment.SuggestSimilarShowFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.layout_show_similar)
public class ShowSimilarView extends ShowItemView {
    @ViewById
    LinearLayout similarLayout, similarBody;
    @ViewById
    RecyclerView similarList;
    @ViewById
    View btSeeAllSimilar;
    @ViewById
    TextView btSubmitSimilarShows;
    /**
     * Injected adapter. It must be assigned before initViews runs, since initViews attaches it to
     * the list.
     */
    @Bean
    SimilarShowsAdapter similarShowsAdapter;

    public ShowSimilarView(Context context) {
        super(context);
    }

    public ShowSimilarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowSimilarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs once after the child views are found, and needs similarList and similarShowsAdapter to
     * be non-null.
     */
    @AfterViews
    void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        similarList.setLayoutManager(layoutManager);
        // Draws horizontal_divider between list rows, using decoration type 3.
        VerticalItemDecoration greyVerticalDivider = ItemDecorations.vertical(getContext()).
                type(3, R.drawable.horizontal_divider).
                create();
        similarList.addItemDecoration(greyVerticalDivider);
        similarList.setAdapter(similarShowsAdapter);
        // Nested scrolling is turned off, so the list does not handle nested scrolls itself and
        // leaves scrolling to the containing views.
        similarList.setNestedScrollingEnabled(false);
    }

    @Override
    public void bind(TZRecyclerAdapter parent, int position, ShowAdapter.Entry item) {
        super.bind(parent, position, item);
        if (show != null && show.isComplete()) {
            // With no recommendations, only the list body is hidden. The submit button below is
            // still set up.
            if (show.getRecommendations().isEmpty())
                similarBody.setVisibility(View.GONE);
            else {
                similarBody.setVisibility(View.VISIBLE);
                similarShowsAdapter.bind(show);
                // The recommendations are copied before trimming, so subList views the copy and
                // the show's own list is untouched. For example, 8 recommendations give 5 rows and
                // a visible see-all button.
                List similarShows = new ArrayList<>(show.getRecommendations());
                if (similarShows.size() > 5)
                    similarShows = similarShows.subList(0, 5);
                similarShowsAdapter.bindShows(similarShows);
                // At five or fewer the "see all" button is hidden.
                if (show.getRecommendations().size() <= 5)
                    btSeeAllSimilar.setVisibility(View.GONE);
                else {
                    btSeeAllSimilar.setVisibility(View.VISIBLE);
                    btSeeAllSimilar.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final SimilarShowsFragment fragment = SimilarShowsFragment_.builder().showParcel(Parcels.wrap(show)).build();
                            activity.loadFragment(fragment, true);
                        }
                    });
                }
            }
            // The button reads as an edit action once the show has any suggestions, and as a
            // submit action otherwise.
            if (!show.getSuggestions().isEmpty())
                btSubmitSimilarShows.setText(R.string.EditYourSimilarShows);
            else
                btSubmitSimilarShows.setText(R.string.SubmitSimilarShows);
            btSubmitSimilarShows.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    final SuggestSimilarShowFragment fragment = SuggestSimilarShowFragment_.builder().showParcel(Parcels.wrap(show)).build();
                    activity.loadFragment(fragment, true);
                }
            });
            similarLayout.setVisibility(View.VISIBLE);
        } else
            similarLayout.setVisibility(View.GONE);

    }
}
