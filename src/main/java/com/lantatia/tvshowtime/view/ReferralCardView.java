/*
 * Card whose button closes the current bottom sheet and then shares the user's profile. cta() adds
 * a dismiss listener before dismissing the sheet. When the listener fires, it builds a
 * ProfileView, binds the user and favorite shows, and counts Glide load callbacks. Once enough
 * images are ready, it passes TZIntent.captureUri(view) to shareProfile.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestNewUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.referral_card_view)
public class ReferralCardView
        extends TZView {

    @Bean
    TZIntent tzIntent;
    /**
     * Count of images ready for the current share; reset on each dismissal and on any load
     * failure.
     */
    private int nbLoaded = 0;

    public ReferralCardView(Context context) {
        super(context);
    }

    public ReferralCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReferralCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Click
    void cta() {
        activity.getBottomSheet().addOnSheetDismissedListener(new OnSheetDismissedListener() {
            @Override
            public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                // Removes itself first, so it runs for this dismissal only and not on later sheet
                // closes.
                activity.getBottomSheet().removeOnSheetDismissedListener(this);
                final ProfileView view = ProfileView_.build(getContext());
                view.setDrawingCacheEnabled(false);
                activity.notifyDataLoading();
                nbLoaded = 0;
                List favoriteShows = TZUtils.getFavoriteShows(app.getShows());
                int nbFav = favoriteShows.size();
                // Rounds a count under 6 that is not a multiple of 3 up to 3 or 6: 1 or 2 gives 3,
                // and 4 or 5 gives 6. Counts of 0, 3, 6 and 7 stay as they are.
                int nbFavToWait = nbFav % 3 != 0 ? (nbFav < 3 ? 3 : (nbFav < 6 ? 6 : nbFav)) : nbFav;
                view.bind(app.getUser(), new ArrayList<>(favoriteShows),
                        new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                nbLoaded = 0;
                                activity.notifyDataLoaded();
                                // Returning false leaves Glide's own failure handling in place.
                                activity.networkError("Failed to prepare sharing profile", new Exception());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                nbLoaded++;
                                // The equality test fires the share once. For example, with 4
                                // favorites nbFavToWait is 6, so sharing starts on the 8th ready
                                // image and later callbacks do nothing.
                                if (nbLoaded == nbFavToWait + 2) {
                                    activity.notifyDataLoaded();
                                    HashMap<String, String> extraMap = new HashMap<String, String>();
                                    extraMap.put("View", "ReferralCTA");
                                    tzIntent.shareProfile(activity, extraMap, new RestNewUser(app.getUser()), TZIntent.captureUri(view), null);
                                }
                                return false;
                            }
                        }
                );
            }
        });
        // Dismissing after the listener is added is what triggers the share flow above.
        activity.getBottomSheet().dismissSheet();
        app.sendAPIScreenNameEvent(AppObjects.BUTTON, "invite-friends", "clicked_button", "/membership");
    }

}
