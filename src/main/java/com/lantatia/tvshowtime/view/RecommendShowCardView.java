/*
 * Card inviting the user to recommend one show. bind loads the show's grid poster and a title
 * naming it. Tapping cta logs a selection event and closes the activity's bottom sheet. Only after
 * the sheet has closed does it open the share flow for that show, logging another event if the
 * user picks an app.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.recommend_show_card_view)
public class RecommendShowCardView extends TZView {

    @Bean
    TZIntent tzIntent;

    @ViewById
    ImageView showPoster;
    @ViewById
    TextView recommendTitle;
    /**
     * Set only by bind with a non-null show; until then cta does nothing.
     */
    private RestShow show;
    private int nbLoaded = 0;

    public RecommendShowCardView(Context context) {
        super(context);
    }

    public RecommendShowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendShowCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(RestShow show) {
        // A null show leaves the previous poster and title on screen.
        if (show == null)
            return;
        this.show = show;
        GlideApp.with(getContext()).load(show.getGridPoster(getContext())).poster().into(showPoster);
        recommendTitle.setText(getResources().getString(R.string.DoYouWantToRecommendShowX, show.getStrippedName()));
    }

    @Click
    void cta() {
        if (show == null)
            return;
        // The listener is added before dismissSheet so the share flow starts only after the sheet
        // is gone.
        activity.getBottomSheet().addOnSheetDismissedListener(new OnSheetDismissedListener() {
            @Override
            public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                // Removes itself on the first dismissal, so later dismissals of the same activity
                // sheet do not open sharing again.
                activity.getBottomSheet().removeOnSheetDismissedListener(this);
                HashMap<String, String> params = new HashMap<>();
                // Tags the share request with the view it came from.
                params.put("View", "RecommendShowCTA");
                tzIntent.shareShow(activity, params, show, new TZIntent.IntentCallback() {
                    @Override
                    public boolean choosed(String componentName, String appName, Intent intent) {
                        // Logged only when the user picks an app, recording the chosen component
                        // name along with the show id and name.
                        JsonObject obj = new JsonObject();
                        obj.addProperty("show-id", show.getId());
                        obj.addProperty("show-name", show.getName());
                        obj.addProperty("app", componentName);
                        app.sendAPIAutoScreenNameEvent(AppObjects.SHOW, String.valueOf(show.getId()), "show_recommended", obj);
                        return false;
                    }

                    @Override
                    public void dismissed() {

                    }
                });
            }
        });
        activity.getBottomSheet().dismissSheet();
        // Sent right away, while the sheet is still closing, unlike the event inside the share
        // callback.
        JsonObject obj = new JsonObject();
        obj.addProperty("show-id", show.getId());
        obj.addProperty("show-name", show.getName());
        app.sendAPIAutoScreenNameEvent(AppObjects.SHOW, String.valueOf(show.getId()), "recommend_show_selected", obj);
    }
}
