/*
 * Fills a flow layout with one icon per social handle the profile user has set, in a fixed order,
 * and opens the matching account when an icon is tapped. Each open method tries an app intent
 * first and falls back to a web address built from a string resource. It does nothing when neither
 * can be handled. Snapchat has no web fallback. The user comes from ProfileHeaderFragment.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.google.android.youtube.player.YouTubeIntents;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.SocialAccountItemView;
import com.lantatia.tvshowtime.view.SocialAccountItemView_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apmem.tools.layouts.FlowLayout;

/**
 * Profile header card with one icon per social handle the user filled in (Facebook, Twitter,
 * Instagram, Snapchat, YouTube); each opens the account in its app, or on the web.
 */
@EFragment(R.layout.fragment_profile_header_social_accounts)
public class ProfileHeaderSocialAccountsFragment extends ProfileHeaderFragment {

    @ViewById
    LinearLayout verticalList;
    @ViewById
    FlowLayout flowLayout;

    @Override
    @AfterInject
    void init() {
        super.init();
    }

    @Override
    @AfterViews
    void initViews() {
        super.initViews();
        // The vertical list is not used by this header; only the flow layout shows.
        verticalList.setVisibility(View.GONE);
        // Cleared first so that rerunning initViews does not add icons twice.
        flowLayout.removeAllViews();
        // With no user, the layout stays empty.
        if (user == null)
            return;
        // A handle that is null or empty gets no icon.
        if (!StringUtils.isNullOrEmpty(user.getFacebookName()))
            flowLayout.addView(buildView(R.drawable.ic_fb_profile_icon, v -> openFacebook()));
        if (!StringUtils.isNullOrEmpty(user.getTwitterName()))
            flowLayout.addView(buildView(R.drawable.ic_twitter_profile_icon, v -> openTwitter()));
        if (!StringUtils.isNullOrEmpty(user.getInstagramName()))
            flowLayout.addView(buildView(R.drawable.ic_instagram_profile_icon, v -> openInstagram()));
        if (!StringUtils.isNullOrEmpty(user.getSnapchatName()))
            flowLayout.addView(buildView(R.drawable.ic_snapchat_profile_icon, v -> openSnapchat()));
        if (!StringUtils.isNullOrEmpty(user.getYoutubeChannel()))
            flowLayout.addView(buildView(R.drawable.ic_youtube_profile_icon, v -> openYoutube()));
    }

    private View buildView(@DrawableRes int resId, View.OnClickListener ocl) {
        SocialAccountItemView item = SocialAccountItemView_.build(getContext());
        // No text: an icon-only button.
        item.bind(resId, null, ocl);
        return item;
    }

    private void openFacebook() {
        // The profile web address is built from the name and then wrapped in the app intent URI.
        // If nothing handles that, the plain web address is opened when possible.
        String url = getString(R.string.fb_link, user.getFacebookName());
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_intent_url, url)));
        if (TZIntent.canHandleIntent(getContext(), facebookIntent)) {
            startActivity(facebookIntent);
        } else {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (TZIntent.canHandleIntent(getContext(), webIntent))
                startActivity(webIntent);
        }
    }

    private void openTwitter() {
        // The app intent uses getTwitterName, while the web link uses getTwitterCleanName.
        Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_intent, user.getTwitterName())));
        if (TZIntent.canHandleIntent(getContext(), twitterIntent)) {
            startActivity(twitterIntent);
        } else {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_link, user.getTwitterCleanName())));
            if (TZIntent.canHandleIntent(getContext(), webIntent))
                startActivity(webIntent);
        }
    }

    private void openInstagram() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.instagram_user_link, user.getInstagramName())));
            // Pinned to the app, so a missing app falls back to the web link below.
            intent.setPackage("com.instagram.android");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The web address fills the user name into the resource with String.format and is
            // opened only when something can handle it.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(getString(R.string.instagram_link), user.getInstagramName())));
            if (TZIntent.canHandleIntent(getContext(), webIntent))
                startActivity(webIntent);
        }
    }

    private void openSnapchat() {
        Intent snapchatIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.snapchat_add_link, user.getSnapchatName())));
        // There is no web fallback: when nothing handles the link, the tap does nothing.
        if (TZIntent.canHandleIntent(getContext(), snapchatIntent))
            startActivity(snapchatIntent);
    }

    private void openYoutube() {
        // The YouTube library decides whether its app can show a user channel. Otherwise the
        // channel's web page is opened when possible.
        if (YouTubeIntents.canResolveUserIntent(getContext())) {
            startActivity(YouTubeIntents.createUserIntent(getContext(), user.getYoutubeChannel()));
        } else {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.youtube_link, user.getYoutubeChannel())));
            if (TZIntent.canHandleIntent(getContext(), webIntent))
                startActivity(webIntent);
        }
    }
}
