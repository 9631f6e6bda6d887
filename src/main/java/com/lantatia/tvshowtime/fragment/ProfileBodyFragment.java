/*
 * Base for profile tabs that show one user: subclasses supply load() and reset(), and load() runs
 * on every onResume. init() resolves which user is shown from the arguments, falling back to the
 * signed-in user, and sendEvent tags tracking events with that user's id.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper;

import icepick.State;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.parceler.Parcels;

@EFragment
public abstract class ProfileBodyFragment extends TZSupportFragment {

    @FragmentArg
    @InstanceState
    public Integer userId;
    @FragmentArg
    @InstanceState
    @State
    public Parcelable userParcel;
    @Bean
    public TrackingHelper trackingHelper;
    public RestUser user;

    public abstract void load();
    public abstract void reset();

    /**
     * A parcel argument wins over a userId argument: when user is still null, it is unwrapped and
     * userId is taken from it. With neither argument, userId becomes app.getUserId(), so the
     * signed-in user's own profile is shown.
     */
    public void init() {
        if (user == null && userParcel != null) {
            user = Parcels.unwrap(userParcel);
            userId = user.getId();
        }
        if (userId == null)
            userId = app.getUserId();
    }

    public void initToolbar() {
    }

    public void sendEvent(int eventtype, String name) {
        // Works on a deep copy, so adding profile_user_id leaves the object returned by
        // getEventParam() unchanged.
        JsonObject eventParam = getEventParam().deepCopy();
        eventParam.addProperty("profile_user_id", userId);
        // The tracked user is always the signed-in one, while the profile's id travels in the
        // event parameters.
        trackingHelper.track(name, eventParam, new RestNewUser(app.getUserId()), 0, null, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }
}
