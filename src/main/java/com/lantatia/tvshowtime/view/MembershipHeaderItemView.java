/*
 * Shows the membership plan header with a monthly and a yearly subscription button. Each button is
 * priced from the hosting activity's in-app billing inventory and disabled when the user already
 * holds that plan. The activity must be attached with bind(activity) before the adapter's bind
 * runs; without it, prices and enabled states stay as inflated and clicks do nothing. A click logs
 * an event and starts the purchase flow through the activity's IabHelper. The purchase is refused
 * when subscriptions are unsupported or when the previous purchase payload belongs to another
 * user.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.NewMembershipActivity;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.MembershipHolder;
import com.lantatia.tvshowtime.util.iap.IabHelper;
import com.lantatia.tvshowtime.util.iap.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import timber.log.Timber;

@EViewGroup(R.layout.header_new_membership)
public class MembershipHeaderItemView extends ReferralItemView
{

    @ViewById
    TextView title;
    @ViewById
    TextView monthlyText;
    @ViewById
    TextView monthlyPrice;
    @ViewById
    View btMonthly;
    @ViewById
    TextView yearlyText;
    @ViewById
    TextView yearlyPrice;
    @ViewById
    View btYearly;
    /**
     * Set only through bind(activity); both binding and purchasing check it for null.
     */
    private NewMembershipActivity activity;

    public MembershipHeaderItemView(Context context) {
        super(context);
    }

    public MembershipHeaderItemView(Context context,
                                    AttributeSet attrs) {
        super(context, attrs);
    }

    public MembershipHeaderItemView(Context context,
                                    AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MembershipHeaderItemView bind(NewMembershipActivity activity){
        this.activity = activity;
        return this;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position,
                     TZRecyclerAdapter.Entry<String> entry) {
        title.setText(TZUtils.toSpannable(getContext(), getResources()
                .getString(R.string.MembershipPlanHeaderTitle), R.color.saffron));
        // A null inventory skips the whole block, leaving buttons and prices in their inflated
        // state.
        if (activity != null && activity.getInventory() != null) {
            // A user already on the monthly plan cannot buy it again: isVeryImportantFan true
            // disables the monthly button and label.
            boolean enableMonthly = !app.getUser()
                    .isVeryImportantFan();
            btMonthly.setEnabled(enableMonthly);
            monthlyText.setEnabled(enableMonthly);
            String sku = "com.lantatia.tvshowtime.plan.very_important_fan";
            SkuDetails skuDetail = activity.getInventory()
                    .getSkuDetails(sku);
            // With no details for the SKU, the price label keeps its previous text and enabled
            // state.
            if (skuDetail != null) {
                monthlyPrice.setText(skuDetail.getPrice());
                monthlyPrice.setEnabled(enableMonthly);
            }
            // Same rule for the yearly plan, keyed on isSaverFan.
            boolean enableYearly = !app.getUser().isSaverFan();
            btYearly.setEnabled(enableYearly);
            yearlyText.setEnabled(enableYearly);
            sku = "com.lantatia.tvshowtime.plan.saver_fan";
            skuDetail = activity.getInventory()
                    .getSkuDetails(sku);
            if (skuDetail != null) {
                yearlyPrice.setText(skuDetail.getPrice());
                yearlyPrice.setEnabled(enableYearly);
            }
        }
    }

    @Click
    void btMonthly() {
        app.sendEvent(AppObjects.PLAN, "veryImportantFan",
                "Clicked subscribe");
        // The SKU and code travel together; the code is later passed as the int argument of
        // launchPurchaseFlow.
        doSubscribe(new MembershipHolder("com.lantatia.tvshowtime.plan.very_important_fan",
                102));
    }

    @Click
    void btYearly() {
        app.sendEvent(AppObjects.PLAN, "saverFan", "Clicked subscribe");
        doSubscribe(new MembershipHolder("com.lantatia.tvshowtime.plan.saver_fan",
                103));
    }

    private void doSubscribe(MembershipHolder holder) {
        // Without a bound activity there is no billing helper, so the click is ignored.
        if(activity == null){
            return;
        }
        // Checked before any dialog or payload work, so an unsupported device only sees this
        // error.
        if (!activity.getIabHelper().subscriptionsSupported()) {
            activity.error(getResources().getString(
                    R.string.SubscriptionsNotSupportedMessage));
            return;
        }
        // The user id string is sent as the purchase payload and compared with the earlier
        // purchase's payload, so one store account cannot subscribe for a second user.
        String payload = app.getUserId().toString();
        // A null old payload means there is nothing to compare, so the flow continues.
        if (activity.getOldPayload() != null && !payload.equals(activity.getOldPayload())) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.Error)
                    .content(
                            R.string.GoogleAccountAlreadyLinkedToAnotherTVSTAccountMessage)
                    .positiveText(R.string.OK).show();
            return;
        }
        // When the user has a different plan, its SKU is passed as the list to replace. For
        // example, an old SKU of saver_fan plus a monthly click gives [saver_fan], while an empty
        // old SKU or a click on the same plan leaves the list null.
        List<String> skus = null;
        if (!TextUtils.isEmpty(activity.getOldSku())
                && !activity.getOldSku().equals(holder.getSku())) {
            skus = new ArrayList<String>();
            skus.add(activity.getOldSku());
        }
        // The wait screen goes up before launching; the catch below lowers it when another billing
        // operation is already running.
        activity.setWaitScreen(true);
        Timber.d("Launching purchase flow for " + holder.getSku()
                + " subscription.");
        try {
            activity.getIabHelper().launchPurchaseFlow(activity,
                    holder.getSku(), "subs",
                    skus, holder.getCode().intValue(),
                    activity.mPurchaseFinishedListener, payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            activity.error("Error launching purchase flow. Another async operation in progress.");
            activity.setWaitScreen(false);
        }
    }

}
