/*
 * Shows one subscription plan as a card and starts its purchase. The hosting MembershipActivity
 * supplies the store inventory, the billing helper and data from earlier purchases, bind supplies
 * the plan, and sourcePage names the screen that sent the user here. Once the views exist,
 * initViews looks up the plan's store details and sets the price, badge, separator, button and
 * feature list according to which of three plan SKUs the holder carries, or it shows the empty
 * view instead. A tap on the button logs an event. It may then warn that the chosen plan lacks the
 * feature the user came for, and it finally hands the purchase to the billing helper.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.MembershipActivity;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.MembershipHolder;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.util.iap.IabHelper;
import com.lantatia.tvshowtime.util.iap.SkuDetails;
import com.lantatia.tvshowtime.widget.TZTextView;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

import timber.log.Timber;

@EFragment(R.layout.fragment_membership)
public class MembershipFragment extends Fragment {

    /**
     * Set only in onAttach, and only when the host is a MembershipActivity. Otherwise it stays
     * null, and initViews then shows the empty view.
     */
    private MembershipActivity activity;
    /**
     * Kept only in memory and never in arguments or saved state. A fragment that the system
     * recreates therefore has no holder until bind is called again, and initViews then shows the
     * empty view.
     */
    private MembershipHolder holder;

    @App
    TVShowTimeApplication app;

    /**
     * On recreation the saved state is read after the argument, so the saved value wins. subscribe
     * compares it against fixed page keys to choose a warning.
     */
    @InstanceState
    @FragmentArg
    String sourcePage;

    @ViewById
    View membership;
    @ViewById
    TextView price;
    @ViewById
    TextView unit;
    @ViewById
    View membershipBadgeWrapper;
    @ViewById
    TintableImageView membershipBadge;
    @ViewById
    TextView membershipBadgeText;
    @ViewById
    View membershipCard;
    @ViewById
    TextView title;
    @ViewById
    TextView description;
    @ViewById
    TextView separator;
    @ViewById
    LinearLayout content;
    @ViewById
    TextView subscribe;
    @ViewById
    View emptyList;

    public MembershipFragment() {}

    /**
     * Returns this so the call can be chained onto a freshly built fragment. It must run before
     * the views are created, because initViews reads the holder at that point.
     */
    public MembershipFragment bind(MembershipHolder holder) {
        this.holder = holder;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MembershipActivity) {
            this.activity = (MembershipActivity) context;
        }
    }

    @AfterViews
    void initViews() {
        // Without a plan, a host activity or that activity's inventory there is nothing to price,
        // so the card is hidden and the empty view is shown.
        if (holder == null || activity == null || (activity != null && activity.getInventory() == null)) {
            membership.setVisibility(View.GONE);
            emptyList.setVisibility(View.VISIBLE);
            return;
        }

        // A SKU that the inventory does not know yields null here and falls through to the empty
        // view at the end of the method.
        SkuDetails detail = activity.getInventory().getSkuDetails(holder.getSku());
        if (detail != null) {
            membership.setVisibility(View.VISIBLE);
            emptyList.setVisibility(View.GONE);

            price.setText(detail.getPrice());

            // Everything from the first " (" onward is cut from the store title, so "Plan Name
            // (Store Suffix)" becomes "Plan Name".
            String title = detail.getTitle();
            if (title.contains(" (")) {
                title = title.split(" \\(")[0];
            }

            this.title.setText(title);
            // Only the three SKUs below get extra styling. Any other SKU leaves the card visible
            // with only the store price and title filled in.
            if ("com.lantatia.tvshowtime.plan.app_lover".equals(holder.getSku())) {
                description.setText("\uD83D\uDEAB " + getString(R.string.FeatureNoAds));
                unit.setText(R.string.MembershipPerMonthPeriod);

                membershipBadgeWrapper.setVisibility(View.GONE);

                // In this branch and the saver branch the separator is a thin 1 dp silver rule.
                // The very-important-fan branch turns it into a "+" of natural height instead.
                separator.getLayoutParams().height = UiUtils.Companion.dpToPx(getContext(), 1);
                separator.setBackgroundResource(R.color.silver);

                subscribe.setText(R.string.AppLoverCTA);
                subscribe.setTextColor(getResources().getColor(R.color.primary_text_black));
                subscribe.setBackgroundResource(R.drawable.membership_app_lover_background);
                // The button is disabled when the user already holds this plan, and its label then
                // switches to the subscribed text.
                subscribe.setEnabled(!app.getUser().isAppLover());
                if (!subscribe.isEnabled()) {
                    subscribe.setText(R.string.Subscribed);
                }

                // Rows from an earlier run are removed first, so a rebuilt view does not stack
                // duplicate feature rows.
                content.removeAllViews();
                TZTextView featureNoAd = new TZTextView(getContext());
                String features = getString(R.string.AppLoverDetails);
                // Two text tokens in the localized details are replaced with fixed characters
                // before the text is shown.
                features = features.replace("=D", "\uD83D\uDE2C");
                features = features.replace("<3", "\uD83D\uDC9C\uD83D\uDC96");
                featureNoAd.setText(features);
                featureNoAd.setTextColor(getResources().getColor(R.color.secondary_text_black));
                featureNoAd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                content.addView(featureNoAd);
            } else if ("com.lantatia.tvshowtime.plan.very_important_fan".equals(holder.getSku())) {
                description.setText("\uD83D\uDEAB " + getString(R.string.FeatureNoAds));
                unit.setText(R.string.MembershipPerMonthPeriod);

                membershipBadgeWrapper.setVisibility(View.VISIBLE);
                membershipBadge.setColorFilter(getResources().getColor(R.color.atlantis));
                membershipBadgeText.setText(getString(R.string.MembershipPopular).toLowerCase());

                separator.setText("+");
                separator.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                separator.setBackgroundResource(0);

                subscribe.setText(R.string.VeryImportantFanCTA);
                subscribe.setTextColor(getResources().getColor(R.color.primary_text_white));
                subscribe.setBackgroundResource(R.drawable.membership_very_important_fan_background);
                subscribe.setEnabled(!app.getUser().isVeryImportantFan());
                if (!subscribe.isEnabled()) {
                    subscribe.setText(R.string.Subscribed);
                }

                content.removeAllViews();
                // These are resource IDs and are passed straight to setText, so each row is
                // resolved in the current locale.
                List<Integer> features = new ArrayList<>();
                features.add(R.string.FeatureAdvancedStats);
                features.add(R.string.FeatureCustomPostersAndFanArts);
                features.add(R.string.FeatureRewatch);
                features.add(R.string.FeatureBadgeOnAvatar);
                features.add(R.string.FeatureExportToCalendar);
                for (int feature : features) {
                    TZTextView featureView = new TZTextView(getContext());
                    featureView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    featureView.setText(feature);
                    featureView.setTextColor(getResources().getColor(R.color.primary_text_black));
                    featureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    featureView.setFont("ProximaNova-Sbold");
                    content.addView(featureView);
                }
            } else if ("com.lantatia.tvshowtime.plan.saver_fan".equals(holder.getSku())) {
                description.setText(detail.getDescription());
                unit.setText(R.string.MembershipPerYearPeriod);

                membershipBadgeWrapper.setVisibility(View.VISIBLE);
                membershipBadge.setColorFilter(getResources().getColor(R.color.sky));
                try {
                    String currency = detail.getPriceCurrencyCode();
                    // Monthly equivalent of the yearly price, rounded up so that the "less than X
                    // a month" text holds. For example, 29,990,000 micros divided by 12 gives
                    // about 2.5 units, which rounds up to 3.
                    int monthlyPrice = (int) Math.ceil(((detail.getPriceAmountMicros() / 12) / 1E06));
                    description.setText(getString(R.string.ThatsLessThanXAMonth, TZUtils.formatValueWithCurrency(monthlyPrice, currency)));

                    // The monthly plan is looked up to show what a year of it would cost. Any
                    // exception in this block, such as missing details, is caught below and hides
                    // the badge text.
                    SkuDetails vipSkuDetails = activity.getInventory().getSkuDetails("com.lantatia.tvshowtime.plan.very_important_fan");
                    // Dividing micros by 10,000 gives hundredths of the currency unit, so
                    // 4,990,000 micros becomes 499.
                    long vipPrice = (vipSkuDetails.getPriceAmountMicros() / 10000);

                    // Twelve months, then back to whole units: 499 × 12 = 5988, and 5988 / 100 =
                    // 59.88. It is formatted in the monthly plan's own currency.
                    float vipAnnualyPrice = vipPrice * 12;
                    vipAnnualyPrice = vipAnnualyPrice / 100f;

                    String nextPeriodString = TZUtils.formatValueWithCurrency(vipAnnualyPrice, vipSkuDetails.getPriceCurrencyCode());

                    membershipBadgeText.setText(nextPeriodString);
                    // The strike-through flag is added to the existing paint flags, so the yearly
                    // total of the monthly plan is shown as a crossed-out comparison price.
                    membershipBadgeText.setPaintFlags(membershipBadgeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    membershipBadgeText.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    membershipBadgeText.setVisibility(View.GONE);
                }

                separator.getLayoutParams().height = UiUtils.Companion.dpToPx(getContext(), 1);
                separator.setBackgroundResource(R.color.silver);

                subscribe.setText(R.string.SaverFanCTA);
                subscribe.setTextColor(getResources().getColor(R.color.primary_text_white));
                subscribe.setBackgroundResource(R.drawable.membership_saver_fan_background);
                subscribe.setEnabled(!app.getUser().isSaverFan());
                if (!subscribe.isEnabled()) {
                    subscribe.setText(R.string.Subscribed);
                }

                content.removeAllViews();
                // Here the no-ads line is one of the rows, so all rows are built as strings; the
                // first one needs a prefix that a resource ID alone cannot carry.
                List<String> features = new ArrayList<>();
                features.add("\uD83D\uDEAB " + getString(R.string.FeatureNoAds));
                features.add(getString(R.string.FeatureAdvancedStats));
                features.add(getString(R.string.FeatureCustomPostersAndFanArts));
                features.add(getString(R.string.FeatureRewatch));
                features.add(getString(R.string.FeatureBadgeOnAvatar));
                features.add(getString(R.string.FeatureExportToCalendar));
                for (String feature : features) {
                    TZTextView featureView = new TZTextView(getContext());
                    featureView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    featureView.setText(feature);
                    featureView.setTextColor(getResources().getColor(R.color.primary_text_black));
                    featureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    content.addView(featureView);
                }
            }
        } else {
            // The inventory holds no details for this SKU, so the same empty state as the early
            // return is shown.
            membership.setVisibility(View.GONE);
            emptyList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The SKU is first mapped to a short analytics label. An unknown SKU leaves the label null,
     * and the event is still sent.
     */
    @Click
    void subscribe() {
        String feature = null;
        switch (holder.getSku()) {
            case "com.lantatia.tvshowtime.plan.app_lover":
                feature = "appLover";
                break;
            case "com.lantatia.tvshowtime.plan.very_important_fan":
                feature = "veryImportantFan";
                break;
            case "com.lantatia.tvshowtime.plan.saver_fan":
                feature = "saverFan";
                break;
        }
        app.sendEvent(AppObjects.PLAN, feature, "Clicked subscribe");

        // Zero means no warning. String resource IDs are positive, so any match below passes the
        // check. Only the app-lover plan warns, and only when the user came from a page whose
        // feature that plan lacks. Every other case goes straight to the purchase.
        int warningString = 0;
        if ("com.lantatia.tvshowtime.plan.app_lover".equals(holder.getSku())) {
            if ("customPoster".equals(sourcePage)) {
                warningString = R.string.MembershipWarningNoPosterCustomization;
            } else if ("customFanart".equals(sourcePage)) {
                warningString = R.string.MembershipWarningNoFanartCustomization;
            } else if ("rewatch".equals(sourcePage)) {
                warningString = R.string.MembershipWarningNoRewatch;
            } else if ("seeStats".equals(sourcePage)) {
                warningString = R.string.MembershipWarningNoDetailedStats;
            } else if ("unlockCalendar".equals(sourcePage)) {
                warningString = R.string.MembershipWarningNoCalendarUnlock;
            }
        }

        if (warningString > 0) {
            // The purchase goes ahead only through the positive button. Cancel just closes the
            // dialog.
            new MaterialDialog.Builder(getContext())
                    .title(R.string.Warning)
                    .content(warningString)
                    .positiveText(R.string.ContinueAnyway)
                    .negativeText(R.string.Cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            doSubscribe();
                        }
                    })
                    .show();
        } else {
            doSubscribe();
        }
    }

    private void doSubscribe() {
        // Refuses with an error when the billing helper reports that subscriptions are
        // unsupported.
        if (activity != null && !activity.getIabHelper().subscriptionsSupported()) {
            activity.error(getString(R.string.SubscriptionsNotSupportedMessage));
        } else {
            // The user ID travels with the purchase as its payload. If an earlier purchase carried
            // a different payload, the store account is tied to another user, so an error dialog
            // is shown and nothing is bought.
            String extraData = app.getUserId().toString();
            if (activity.getOldPayload() != null && !extraData.equals(activity.getOldPayload())) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.Error)
                        .content(R.string.GoogleAccountAlreadyLinkedToAnotherTVSTAccountMessage)
                        .positiveText(R.string.OK)
                        .show();
            } else {
                // A null list means a fresh subscription. When the user holds a different plan,
                // that plan's SKU is passed so the new purchase replaces it. Re-buying the same
                // SKU passes nothing.
                List<String> oldSkus = null;
                if (!TextUtils.isEmpty(activity.getOldSku())
                        && !activity.getOldSku().equals(holder.getSku())) {
                    oldSkus = new ArrayList<>();
                    oldSkus.add(activity.getOldSku());
                }

                // The wait screen is shown before the flow is launched. If the helper is busy with
                // another asynchronous call, the launch throws, and the wait screen is taken down
                // again below.
                activity.setWaitScreen(true);
                Timber.d("Launching purchase flow for " + holder.getSku() + " subscription.");
                try {
                    activity.getIabHelper().launchPurchaseFlow(activity, holder.getSku(), "subs", oldSkus,
                            holder.getCode(), activity.mPurchaseFinishedListener, extraData);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    activity.error("Error launching purchase flow. Another async operation in progress.");
                    activity.setWaitScreen(false);
                }
            }
        }
    }
}
