/*
 * Shows a show's cast as a horizontal scrolling row. bind fills the row from the show and opens
 * ActorsFragment on a tap, whether the tap lands on the section or on an item in the list.
 * initViews sets up the list once, after the layout is bound. bind may then run many times as the
 * row is reused, and it replaces its touch listener each time.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ActorsPicAdapter;
import com.lantatia.tvshowtime.adapter.ShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.ActorsFragment;
import com.lantatia.tvshowtime.fragment.ActorsFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_show_actors)
public class ShowActorsView extends ShowItemView {

    @ViewById
    View actorsLayout;
    @ViewById
    View actorsSection;
    @ViewById
    RecyclerView actorsList;
    @Bean
    ActorsPicAdapter actorsAdapter;
    /**
     * The touch listener added by the most recent bind; it is kept so the next bind can remove it
     * before adding its own.
     */
    private RecyclerView.OnItemTouchListener itemTouchListener;

    public ShowActorsView(Context context) {
        super(context);
    }

    public ShowActorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowActorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void initViews() {
        // The list is horizontal and not reversed, and the decoration adds transparent spacing
        // after the last item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        actorsList.setLayoutManager(layoutManager);
        HorizontalItemDecoration dec = ItemDecorations.horizontal(getContext())
                .last(R.drawable.item_decoration_big_horizontal_transparent_spacing).create();
        actorsList.addItemDecoration(dec);

        actorsList.setAdapter(actorsAdapter);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, ShowAdapter.Entry item) {
        super.bind(adapter, position, item);
        // Nothing is bound unless the show is loaded and complete. Otherwise the layout is made
        // visible, and the adapter and listeners keep what the last complete bind set.
        if (show != null && show.isComplete()) {
            actorsAdapter.bindActors(show.getCast());
            // The show field is read when the click happens, not at bind time, so after a rebind a
            // tap opens the cast of the show bound now.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActorsFragment aFrag = ActorsFragment_.builder().showName(show.getStrippedName()).actors(show.getCast()).build();
                    activity.loadFragment(aFrag, true);
                }
            };
            actorsSection.setOnClickListener(clickListener);

            // Taps on the horizontal list open the full actors screen, like the section itself
            final GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Reports only a completed single tap; scrolls and flings are not consumed, so
                    // the list still scrolls.
                    return true;
                }
            });
            // bind runs again whenever the row is reused, so the previous listener is removed
            // first; without this, one tap would trigger a click for every earlier bind.
            actorsList.removeOnItemTouchListener(itemTouchListener);
            itemTouchListener = new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // On a single tap the list intercepts the event and turns it into a click on
                    // actorsSection, so item taps open the same screen instead of reaching the
                    // item views.
                    if (mGestureDetector.onTouchEvent(e)) {
                        actorsSection.performClick();
                        return true;
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            };
            actorsList.addOnItemTouchListener(itemTouchListener);
            // An empty cast hides the whole block; for example, zero actors give GONE and three
            // actors give VISIBLE.
            actorsLayout.setVisibility(show.getCast().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            actorsLayout.setVisibility(View.VISIBLE);
        }
    }
}
