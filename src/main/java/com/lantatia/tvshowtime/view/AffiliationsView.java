/*
 * Shows the services an episode is offered on as a horizontal list under a title, and sends one
 * analytics event when that list first scrolls into view. initViews attaches the injected adapter
 * to the list and installs the viewport listener. bind passes the episode to the adapter, picks
 * the title and visibility, and records isShow and objectId. sendAffiliationsSeenEvent later reads
 * those two fields and the adapter's items, so an event sent before any bind carries objectId 0
 * under the episode category.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.adapter.AffiliationsAdapter;
import com.lantatia.tvshowtime.model.RestAffiliation;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TZImageView;
import com.lantatia.tvshowtime.widget.TZRelativeLayout;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.affiliations_view)
public class AffiliationsView extends TZView {

    @Bean
    AffiliationsAdapter affiliationsAdapter;

    @ViewById
    RecyclerView affiliationsList;

    @ViewById
    TZTextView affiliationsTitle;

    @ViewById
    TZRelativeLayout affiliationsWrapper;

    @ViewById
    TZImageView affiliationImageHeader;

    /**
     * Holds the show id when bind received a show, otherwise the episode id; it is sent as a
     * string with the seen event.
     */
    private int objectId;
    private boolean isShow = false;
    /**
     * Set only by sendAffiliationsSeenEvent and never cleared here, so binding the view to another
     * episode later does not send the event again.
     */
    private boolean analyticsSent = false;

    public AffiliationsView(Context context) {
        super(context);
    }

    public AffiliationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AffiliationsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    public void initViews() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        affiliationsList.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        // The divider decoration draws this drawable between neighbouring items, so the drawable's
        // size sets the gap between them.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.item_decoration_big_horizontal_transparent_spacing));
        affiliationsList.addItemDecoration(dividerItemDecoration);
        affiliationsList.setAdapter(affiliationsAdapter);
        affiliationImageHeader.setColorFilter(getResources().getColor(R.color.gray));
        affiliationsWrapper.setInViewportListener(new TZRelativeLayout.InViewportListener() {
            @Override
            public void onViewportEnter(TZRelativeLayout tzRelativeLayout) {
                // Entering the viewport again after the first send does nothing.
                if (analyticsSent)
                    return;
                sendAffiliationsSeenEvent();
            }

            @Override
            public void onViewportExit(TZRelativeLayout tzRelativeLayout) {
            }
        });
    }

    public void bind(RestEpisode episode, RestShow show) {
        // A null episode leaves the adapter, title, stored id and visibility as the previous bind
        // set them.
        if (episode == null)
            return;
        affiliationsAdapter.bind(episode);
        if (show != null) {
            isShow = true;
            objectId = show.getId();
            // With a show, a seen-episode count of zero gives the start text, and any other count
            // gives the continue text filled with this episode's short number.
            if (show.getSeenEpisodes() == 0) {
                affiliationsTitle.setText(getContext().getString(R.string.StartItOn));
            } else {
                affiliationsTitle.setText(getContext().getString(R.string.ContinueWithX, episode.getShortNumberWithAbsoluteNumber(getContext())));
            }
        } else {
            isShow = false;
            objectId = episode.getId();
            // With no affiliations the title is left as it was, since the view is hidden below
            // anyway.
            if (!episode.getAffiliations().isEmpty()) {
                // Any affiliation with a non-empty link clears this flag. For example, two
                // affiliations whose links are both null keep it true and give the
                // will-be-available title, while one non-empty link among them gives the available
                // title.
                boolean allLinksAreNull = true;
                for (RestAffiliation r : episode.getAffiliations()) {
                    if (!StringUtils.isNullOrEmpty(r.getLink())) {
                        allLinksAreNull = false;
                    }
                }
                if (allLinksAreNull) {
                    affiliationsTitle.setText(R.string.WillBeAvailableOn);
                } else {
                    affiliationsTitle.setText(R.string.AvailableOn);
                }
            }
        }
        // Visibility depends only on whether the episode has affiliations, in both branches.
        setVisibility(episode.getAffiliations().isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void sendAffiliationsSeenEvent() {
        // The array holds each adapter item's service in position order; an empty adapter still
        // sends an empty array.
        JsonArray array = new JsonArray();
        for (int i = 0; i < affiliationsAdapter.getItemCount(); i++) {
            array.add(affiliationsAdapter.getItem(i).getService());
        }
        JsonObject additionalData = new JsonObject();
        additionalData.add("affiliations", array);
        app.sendEvent(isShow ? AppObjects.SHOW : AppObjects.EPISODE, String.valueOf(objectId), "affiliations_seen", additionalData);
        // If sendEvent throws, the flag stays false and the next viewport entry tries again.
        analyticsSent = true;
    }

}
