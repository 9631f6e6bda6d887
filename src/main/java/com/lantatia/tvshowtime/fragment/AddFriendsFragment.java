package com.lantatia.tvshowtime.fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.Collection;
import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;

/**
 * Content layout is fragment_add_friends; the subclass inflates it when the base view is null.
 */
@EFragment(R.layout.fragment_add_friends)
public class AddFriendsFragment extends TZSupportFragment {

    /**
     * Set via builder arguments and kept across recreation; stays null when the builder never
     * supplied it.
     */
    @FragmentArg @InstanceState String ctaContext;
    @Bean TZIntent tzIntent;

    /**
     * Set by bind, which the older friends tabs (suggested, Facebook, Twitter, contacts) call with
     * the users they found on the app and, where they have a second list, the step that shows it.
     */
    Collection<RestUser> users;
    OnNextListener onNextListener;

    public interface OnNextListener {
        void onNext();
    }

    public AddFriendsFragment bind(Collection<RestUser> users, OnNextListener onNextListener) {
        this.users = users;
        this.onNextListener = onNextListener;
        return this;
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.AddFriends));
        updateToolbarTransparency(false);
    }

    @Click
    void findFriends() {
        activity.loadFragment(FindFriendsFragment_.builder().build(), true);
    }

    @Click
    void inviteFriends() {
        HashMap<String, String> properties = new HashMap<String, String>();
        // A null ctaContext is stored as a null value; HashMap accepts it.
        properties.put("View", ctaContext);
        tzIntent.invite(activity, properties, null);
    }
}
