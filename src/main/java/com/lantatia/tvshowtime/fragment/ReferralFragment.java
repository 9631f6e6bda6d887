/*
 * Shows the referral screen: a title with a clickable info icon, a four-column grid of referees
 * from RefereesAdapter, a sign-up count, and invite and terms actions. On resume the fragment
 * registers as the adapter's load listener and either reuses already loaded data or starts a load.
 * The onLoading, onLoaded and onError callbacks then drive the loading indicator and the status
 * text. They also switch between a standard look and a "full" look once 12 or more friends have
 * signed up. On pause it unregisters and clears the loading state.
 */
package com.lantatia.tvshowtime.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.WebViewActivity_;
import com.lantatia.tvshowtime.adapter.RefereesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;

import java.util.HashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_referral)
public class ReferralFragment extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener {
    @ViewById
    TextView title;
    @ViewById
    ImageView referralImage;
    @ViewById
    RecyclerView referees;
    @ViewById
    TextView referralStatus;
    @ViewById
    TextView referralMessage;
    @ViewById
    Button btInvite;
    @ViewById
    TextView terms;

    @Bean
    TZIntent tzIntent;
    @Bean
    RefereesAdapter adapter;

    @AfterInject
    void init() {
        setScreenName("/referral");
    }

    @AfterViews
    void initViews() {
        initTitle();
        // Four referees per row.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 4);
        referees.setLayoutManager(glm);
        referees.setHasFixedSize(true);
        referees.setAdapter(adapter);
        // Hidden until the first onLoaded call fills in the count, so no empty or stale status
        // text shows while loading.
        referralStatus.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the title as a spannable whose final character is an info icon that opens the plans
     * page. It is called again from loaded(false) to restore this spannable, because the full look
     * replaces the title with plain text.
     */
    private void initTitle() {
        // Two spaces are appended so the last one can be covered by the icon. For example, "Refer"
        // becomes "Refer  " (length 7), and the spans cover index 6 to 7.
        final String plansTitle = getResources().getString(R.string.ReferFriendsTitle) + "  ";
        SpannableString titleText = new SpannableString(plansTitle);
        final Drawable icon = new IconicsDrawable(getContext()).icon(FontAwesome.Icon.faw_info_circle)
                .color(Color.BLACK)
                .sizeDp(12);
        // An ImageSpan draws nothing unless the drawable has bounds, so they are set to its
        // intrinsic size.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        titleText.setSpan(new ImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE), plansTitle.length() - 1, plansTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan plansInfoLink = new ClickableSpan() {
            // Left empty so the ClickableSpan does not apply its default link colour and underline
            // to the icon.
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(View widget) {
                // The plans URL is formatted with the current user id.
                WebViewActivity_.intent(getContext()).url(getString(R.string.tvst_url_plans, app.getUserId())).start();
                app.sendEvent(AppObjects.PAGE, "/referral", "Clicked plans info");
            }
        };

        // The click span covers the same single character as the icon, so only the icon is
        // tappable.
        titleText.setSpan(plansInfoLink, plansTitle.length() - 1, plansTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        title.setText(titleText);
        TZUtils.linkify(activity, title, R.color.link_text);
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.ReferFriendsPageTitle));
    }

    @Click
    void btInvite() {
        HashMap<String, String> values = new HashMap<>();
        values.put("View", "ReferralPage");
        // Tags the invite with View=ReferralPage.
        tzIntent.invite(activity, values, null);
        app.sendAPIScreenNameEvent(AppObjects.BUTTON, "invite-friends", "clicked_button", "/referral");
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int key, final int nbLoading) {
        // Callbacks that arrive while the fragment is not resumed are dropped, because the views
        // may not be in a usable state.
        if (!isResumed())
            return;

        // The loading indicator is shown only when nbLoading is 0.
        if (nbLoading == 0)
            loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int key, int nbLoading, final int nbLoaded) {
        if (!isResumed())
            return;

        if (nbLoaded == 0) {
            referralStatus.setText(R.string.NoFriendsSignedUpYet);
            loaded(false);
        } else {
            // The count is substituted into the NbFriendsSignedUp format string.
            referralStatus.setText(getResources().getString(R.string.NbFriendsSignedUp, nbLoaded));
            // The full look starts at 12 sign-ups: 11 keeps the standard look, 12 switches.
            loaded(nbLoaded >= 12);
        }
        referralStatus.setVisibility(View.VISIBLE);
        loaded();
    }

    /**
     * Switches every themed view between the two looks: button label, background, hero image,
     * title, message and text colours. Both branches set the same views, so calling it repeatedly
     * with alternating values leaves no leftover styling.
     */
    private void loaded(boolean goldRef) {
        if (goldRef) {
            btInvite.setText(R.string.InviteMoreFriends);
            layout.setBackgroundResource(R.drawable.referral_full_background);
            referralImage.setVisibility(View.VISIBLE);
            title.setText(R.string.ReferFriendsFullTitle);
            title.setTextColor(getResources().getColor(R.color.primary_text_white));
            referralStatus.setTextColor(getResources().getColor(R.color.primary_text_white));
            referralMessage.setText(R.string.ReferFriendsFullMessage);
            referralMessage.setTextColor(getResources().getColor(R.color.primary_text_white));
            terms.setTextColor(getResources().getColor(R.color.primary_text_white));
        } else {
            btInvite.setText(R.string.InviteYourFriends);
            layout.setBackgroundColor(getResources().getColor(R.color.fragment_background));
            referralImage.setVisibility(View.GONE);
            initTitle();
            title.setTextColor(getResources().getColor(R.color.primary_text_black));
            referralStatus.setTextColor(getResources().getColor(R.color.primary_text_black));
            referralMessage.setText(R.string.ReferFriendsMessage);
            referralMessage.setTextColor(getResources().getColor(R.color.primary_text_black));
            terms.setTextColor(getResources().getColor(R.color.primary_text_black));
        }
    }

    @Click
    void terms() {
        WebViewActivity_.intent(this)
                .url(getString(R.string.tvst_url_referral))
                .start();
        app.sendEvent(AppObjects.PAGE, "/referral", "referral_terms_clicked");
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int key, int nbLoading, final int nbError, final Exception ex) {
        if (!isResumed())
            return;

        // The network error is handed to the host activity to report. The fragment itself shows
        // nothing.
        activity.networkError(ex);
    }

    /**
     * If the adapter already holds data, onLoaded is replayed with key -1 and the cached referee
     * count, so the UI refreshes without a new request. Otherwise the load runs and the results
     * arrive through the listener callbacks.
     */
    private void load() {
        if (adapter.isLoaded()) {
            onLoaded(-1, 0, adapter.getNbReferees());
        } else {
            adapter.load(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attach must come before load(), or the callbacks from a fresh load would not reach this
        // fragment.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        // Clears any loading indicator that was still showing when the fragment left the
        // foreground.
        loaded();
    }
}
