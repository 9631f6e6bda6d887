package com.lantatia.tvshowtime.fragment;

import com.lantatia.tvshowtime.model.RestUser;

import java.util.Collection;

import org.androidannotations.annotations.EFragment;

/**
 * The older friends tab's list of the user's address-book contacts who are not on the app: ContactsTabFragment binds it the
 * users it found with no app account. Written from its callers, which only bind the users.
 */
@EFragment
public class AddContactsFriendsFragment extends TZSupportFragment {

    Collection<RestUser> users;

    public AddContactsFriendsFragment bind(Collection<RestUser> users) {
        this.users = users;
        return this;
    }

    /**
     * Shown inside a tab, whose parent screen owns the toolbar.
     */
    @Override
    public void initToolbar() {
    }
}
