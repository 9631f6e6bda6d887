/*
 * Shows the find-friends screen and also acts as the return point of the Twitter sign-in flow. A
 * start whose data URI has the Twitter callback prefix either reports a refusal or passes the
 * verifier on to TwitterUtil. Any other start loads the find-friends fragment. The options menu
 * opens a search limited to users.
 */
package com.lantatia.tvshowtime.activity;

import android.net.Uri;
import android.widget.Toast;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.FindFriendsFragment_;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;

@OptionsMenu(R.menu.add_friends)
@EActivity(R.layout.activity_simple_appbar)
public class AddFriendsActivity extends TZChildSupportActivity {

    /**
     * Filled from the starter's extra and kept across recreation by the saved-state handling.
     */
    @Extra
    @InstanceState
    public String ctaContext;

    @Bean
    public TwitterUtil twUtil;

    @Override
    public void load() {
        Uri twitterUri = getIntent().getData();
        // A null URI, or one without this exact prefix, is treated as a normal start and shows the
        // friends list.
        if (twitterUri != null
                && twitterUri.toString().startsWith(
                "oauth://com.lantatia.tvshowtime.oauth.twitter")) {
            // A non-empty "denied" parameter, as in "?denied=x", means access was refused. The
            // failure goes to TwitterUtil and is also shown as a toast, and no fragment is loaded
            // on this path.
            String error = twitterUri.getQueryParameter("denied");
            if (!StringUtils.isNullOrEmpty(error)) {
                twUtil.notifyFailure(getString(R.string.TwitterConnectFailed));
                Toast.makeText(this, getString(R.string.TwitterConnectFailed),
                        Toast.LENGTH_SHORT).show();
            } else {
                // getQueryParameter gives null when the parameter is absent, so doConnect may
                // receive a null verifier.
                String verifier = twitterUri
                        .getQueryParameter("oauth_verifier");
                twUtil.doConnect(this, verifier, false, true);
            }
        } else {
            loadFragment(FindFriendsFragment_.builder().build(), false);
        }
    }

    @OptionsItem
    public void menuSearch() {
        KSearchActivity_.intent(this).users_only(true).start();
    }

}
