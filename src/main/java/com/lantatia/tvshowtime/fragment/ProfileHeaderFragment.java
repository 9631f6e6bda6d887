/*
 * Base for the profile header fragments. It holds the user id and user parcel passed as arguments
 * and unwraps the parcel into the user once, in init(). In initViews() it applies insets to the
 * layout unless isMainActivity() is true.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import com.lantatia.tvshowtime.model.RestUser;

import icepick.State;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.parceler.Parcels;

@EFragment
public abstract class ProfileHeaderFragment extends TZSupportFragment {

    @FragmentArg
    @InstanceState
    Integer userId;

    @FragmentArg
    @State
    Parcelable userParcel;

    protected RestUser user;

    void init() {
        // Unwraps only once; userId is then taken from the user, overriding any argument or saved
        // value.
        if (user == null && userParcel != null) {
            user = Parcels.unwrap(userParcel);
            userId = user.getId();
        }
    }

    void initViews() {
        if (!isMainActivity())
            setInsets(layout);
    }

    @Override
    public void initToolbar() {
        // nop
    }

}
