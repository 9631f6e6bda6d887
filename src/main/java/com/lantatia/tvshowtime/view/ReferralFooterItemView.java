/*
 * Footer row of the referral list with an invite button and a link to the referral terms. Each tap
 * starts the matching flow and sends an analytics event. Binding behaves exactly as in
 * ReferralItemView.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.WebViewActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.footer_new_referral)
public class ReferralFooterItemView extends ReferralItemView {

    @Bean
    TZIntent tzIntent;

    public ReferralFooterItemView(Context context) {
        super(context);
    }

    public ReferralFooterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReferralFooterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<String> entry) {
        super.bind(adapter, position, entry);
    }

    @Click
    void btInvite() {
        // The View parameter tags where the invite came from; null is passed as the third
        // argument.
        HashMap<String, String> params = new HashMap<>();
        params.put("View", "ReferralPage");
        tzIntent.invite(activity, params, null);
        // The event is sent after the invite flow is started, under the BUTTON object type.
        app.sendEvent(AppObjects.BUTTON, "invite-friends", "clicked_button");
    }

    @Click
    void terms() {
        // Opens the terms page in the app's WebViewActivity, with the URL taken from string
        // resources.
        WebViewActivity_.intent(getContext()).url(getResources().getString(R.string.tvst_url_referral)).start();
        app.sendEvent(AppObjects.PAGE, "/referral", "referral_terms_clicked");
    }
}
