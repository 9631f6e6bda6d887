/*
 * Shows either the cart or a single order, chosen from its extras, which are also kept across
 * recreation as instance state. load picks the fragment and initToolbar sets the matching title.
 * loading and loaded toggle a progress view on the main thread, and card scan results are
 * re-posted on the event bus as a CardEvent.
 */
package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.CardEvent;
import com.lantatia.tvshowtime.fragment.CartFragment_;
import com.lantatia.tvshowtime.fragment.OrderFragment_;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;

import io.card.payment.CreditCard;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_tz)
public class StoreActivity extends TZChildSupportActivity {

    @EventBusGreenRobot
    EventBus            bus;

    @ViewById
    View                loading;

    @Extra
    @InstanceState
    Integer             orderId;

    @Extra
    @InstanceState
    Parcelable          orderParcel;

    @Extra
    @InstanceState
    Boolean             clickable = true;

    @Extra
    @InstanceState
    Boolean             cart      = false;

    @Override
    protected void load() {
        TZSupportFragment fragment = null;
        // cart wins over orderId; with neither set no fragment is loaded.
        if (cart) {
            fragment = CartFragment_.builder().build();
        } else if (orderId != null) {
            fragment = OrderFragment_.builder().orderId(orderId)
                    .orderParcel(orderParcel).clickable(clickable).build();
        }
        if (fragment != null)
            loadFragment(fragment, false);
    }

    @Override
    void initToolbar() {
        super.initToolbar();
        if (cart) {
            setTitle(getString(R.string.Cart));
        } else if (orderId != null) {
            // The order id is formatted into the OrderNumber string, e.g. id 42 fills its
            // placeholder with 42.
            setTitle(getString(R.string.OrderNumber, orderId));
        }
    }

    @UiThread
    void loading() {
        // Skipped while the activity is not resumed, so no view change happens in the background.
        if (!isActivityResumed())
            return;

        loading.setVisibility(View.VISIBLE);
    }

    @UiThread
    void loaded() {
        if (!isActivityResumed())
            return;

        loading.setVisibility(View.GONE);
    }

    @OnActivityResult(TVShowTimeRequestCodes.CARD_CODE)
    void onCardResult(
            int requestCode,
            Intent resultData,
            @OnActivityResult.Extra("io.card.payment.scanResult") CreditCard scanResult) {
        // Forwards the scanned card to subscribers of this bus.
        bus.post(new CardEvent(scanResult));
    }

}
