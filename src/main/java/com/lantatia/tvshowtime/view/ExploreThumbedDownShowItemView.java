/*
 * Shows one show the user has thumbed down in explore recommendations, with a button to put it
 * back. bind loads the poster and name, opens the show screen when the item is tapped, and routes
 * the remove button to reincludeShowRecommendation, which calls the REST client in the background.
 * Only an OK response leads to showReincluded on the UI thread. That method drops the show from
 * the adapter and posts ShowRecommendationAddedEvent on the bus.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ShowRecommendationAddedEvent;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_thumbed_down_show)
public class ExploreThumbedDownShowItemView extends TZItemView<RestShow> {
    @ViewById
    Button btRemove;
    @ViewById
    TextView showName;
    @ViewById
    ImageView showPoster;
    @EventBusGreenRobot
    EventBus bus;

    public ExploreThumbedDownShowItemView(Context context) {
        super(context);
    }

    public ExploreThumbedDownShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExploreThumbedDownShowItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, final RestShow show) {
        super.bind(adapter, position, show);
        // With a null show nothing below runs, so the previous poster, name and listeners stay in
        // place.
        if (show == null) {
            return;
        }
        GlideApp.with(getContext())
                .load(show.getListPoster(getContext()))
                .poster()
                .into(showPoster);
        showName.setText(show.getStrippedName());
        // Listeners are replaced on each bind, so a recycled view acts on the show it now
        // displays.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                KShowActivity_.intent(getContext()).
                        showId(show.getId())
                        .newShow(new RestNewTvShow(show))
                        .start();
            }
        });
        btRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reincludeShowRecommendation(position, show, adapter);
            }
        });
    }

    @Background
    void reincludeShowRecommendation(int position, RestShow show, TZRecyclerAdapter adapter) {
        try {
            ResponseEntity<?> response = app.getRestClient().reincludeShowInRecommendations(app.getUserId(), show.getId());
            // Any status other than OK leaves the row and the adapter untouched, and exceptions
            // such as network failures are only printed.
            if (response.getStatusCode() == HttpStatus.OK)
                showReincluded(position, show, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * REUSE runs the method directly when already on the UI thread and posts it there otherwise.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showReincluded(int position, RestShow show, TZRecyclerAdapter adapter) {
        adapter.remove(show);
        adapter.notifyDataLoaded(0, 0, adapter.getItemCount());
        // Posted after the adapter update, so subscribers run once the row is already gone.
        bus.post(new ShowRecommendationAddedEvent(show));
    }
}
