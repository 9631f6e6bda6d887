/*
 * Runnable that keeps a list of users and, when run, hands it to the parent updateFriends()
 * through access$1301.
 */
package com.lantatia.tvshowtime.fragment;

import java.util.List;

class SuggestedTabFragment_$7 implements Runnable {

    SuggestedTabFragment_$7(SuggestedTabFragment_ fragment, List list) {
        fragment_ = fragment;
        users = list;
    }

    @Override
    public void run() {
        SuggestedTabFragment_.access$1301(fragment_, users);
    }

    final SuggestedTabFragment_ fragment_;
    final List users;
}
