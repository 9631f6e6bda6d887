/*
 * Child activity that shows one friend-matching fragment, chosen by three boolean flags that come
 * from extras and are kept across recreation.
 */
package com.lantatia.tvshowtime.activity;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.MatchContactFriendsFragment_;
import com.lantatia.tvshowtime.fragment.MatchFacebookFriendsFragment_;
import com.lantatia.tvshowtime.fragment.MatchTwitterFriendsFragment_;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity(R.layout.activity_simple_appbar)
public class MatchActivity extends TZChildSupportActivity {

    @Extra
    @InstanceState
    public boolean facebook = false;
    @Extra
    @InstanceState
    public boolean twitter = false;
    @Extra
    @InstanceState
    public boolean contacts = false;

    /**
     * Flags are checked in the order facebook, twitter, contacts and the first true one wins; with
     * twitter and contacts both true only the Twitter fragment loads, and with all three false
     * nothing loads.
     */
    @Override
    public void load() {
        if(facebook){
            loadFragment(MatchFacebookFriendsFragment_.builder().build(), false);
        }
        else if(twitter){
            loadFragment(MatchTwitterFriendsFragment_.builder().build(), false);
        }
        else if(contacts){
            loadFragment(MatchContactFriendsFragment_.builder().build(), false);
        }
    }

}
