/*
 * Referral step of the get-started flow. Once the views are bound, it fills a row of page
 * indicators. Only when the app's tracking data holds a referrer does it show that user's avatar,
 * name and a follow button bound to them. The finish button hands control to the hosting
 * activity's onNextStep(). init() runs after injection and initViews() after the views are bound,
 * so app and the view fields are set by then.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.GetStartedActivity;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ActionButtonView;
import com.lantatia.tvshowtime.view.GetStartedPageIndicator_;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_get_started_referral)
public class GetStartedReferralFragment extends TZSupportFragment {

    @ViewById
    ImageView addFriendImage;
    @ViewById
    TextView addFriendName;
    @ViewById
    ActionButtonView addFriendRequest;
    @ViewById
    View handleBar;
    @ViewById
    LinearLayout pagerIndicators;

    @AfterInject
    void init() {
        setScreenName("/tutorial/referral");
    }

    @AfterViews
    void initViews() {
        View cell = GetStartedPageIndicator_.build(getContext());
        // The first two indicator cells are dimmed to half opacity. A third, fully opaque cell is
        // added only when a referrer exists, so the row holds two or three cells.
        cell.setAlpha(.5f);
        pagerIndicators.addView(cell);
        cell = GetStartedPageIndicator_.build(getContext());
        cell.setAlpha(.5f);
        pagerIndicators.addView(cell);
        if (app.getTrackingData() != null && app.getTrackingData().getReferrer() != null) {
            cell = GetStartedPageIndicator_.build(getContext());
            pagerIndicators.addView(cell);
        }
        // Without a referrer, the friend views are left as the layout defines them.
        if (app.getTrackingData() == null || app.getTrackingData().getReferrer() == null)
            return;
        RestUser friend = app.getTrackingData().getReferrer();
        // This changes the referrer object held in the tracking data, marking it as followed
        // before the button is bound to it.
        friend.setFollowing(true);
        Glide.with(getContext())
                .load(friend.getSmallImage())
                .placeholder(R.drawable.default_user)
                .fitCenter()
                .transform(new CropCircleTransformation())
                .dontAnimate()
                .into(addFriendImage);
        addFriendName.setText(friend.getName());
        addFriendRequest.setTextColor(getResources().getColorStateList(R.color.get_started_follow_text));
        addFriendRequest.setActiveDrawableImageResource(R.drawable.ic_follow_button_get_started_plus);
        addFriendRequest.setInactiveDrawableImageResource(R.drawable.ic_follow_button_get_started_check);
        addFriendRequest.setBackgroundResource(R.drawable.button_get_started_follow_background);
        addFriendRequest.bind(friend);
        addFriendRequest.setVisibility(View.VISIBLE);
        // The bar is hidden only when the referrer is both followed and a follower. Since
        // following was set true above, the result turns on isFollower(), unless bind changed the
        // following flag.
        handleBar.setVisibility(friend.isFollowing() && friend.isFollower() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initToolbar() {
        updateToolbarTransparency(true);
        updateToolbarVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every onStart, so returning to the page logs it again.
        app.sendEvent(AppObjects.PAGE, "first-xp/referral", "Opened page");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Click
    public void btFinish() {
        // Outside a GetStartedActivity the click does nothing.
        if (activity instanceof GetStartedActivity)
            ((GetStartedActivity) activity).onNextStep();
    }
}
