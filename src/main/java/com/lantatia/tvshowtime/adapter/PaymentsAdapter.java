/*
 * Lists saved payment cards followed by two fixed rows, one of which is a billing-address form.
 * Callers bind the cards and the address first, then call loadCountries, which fetches shipment
 * countries in the background and rebuilds the rows on the UI thread: one header section before
 * the first card, one row per card, then a type-1 row and a type-5 billing row. Each entry carries
 * its view type, which onCreateItemView maps to a view class, and the billing view receives the
 * countries and address when it is created.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.model.RestUserCountry;
import com.lantatia.tvshowtime.model.RestUserCreditCard;
import com.lantatia.tvshowtime.view.NewBillingItemView;
import com.lantatia.tvshowtime.view.NewBillingItemView_;
import com.lantatia.tvshowtime.view.NewPaymentItemView_;
import com.lantatia.tvshowtime.view.PaymentHeaderItemView_;
import com.lantatia.tvshowtime.view.PaymentItemView;
import com.lantatia.tvshowtime.view.PaymentItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class PaymentsAdapter extends TZHeaderedRecyclerAdapter<TZRecyclerAdapter.Entry<RestUserCreditCard>, PaymentItemView> {

    @RootContext
    Context context;
    @RootContext
    TZSupportActivity activity;

    @App
    TVShowTimeApplication app;

    private List<RestUserCreditCard> creditCards;
    private List<RestUserCountry> countries;
    private RestUserAddress address;

    @Override
    public int getItemViewType(int position) {
        Entry<RestUserCreditCard> item = getItem(position);
        if (item == null) return -1;
        return item.getType();
    }

    @Override
    protected PaymentItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Types 2, 3, 1 and 5 each map to a view class; any other type, including -1 for a missing
        // item, gets null.
        if (viewType == 2)
            return PaymentHeaderItemView_.build(context);
        else if (viewType == 3)
            return PaymentItemView_.build(context);
        else if (viewType == 1)
            return NewPaymentItemView_.build(context);
        else if (viewType == 5) {
            NewBillingItemView view = NewBillingItemView_.build(context);
            // Countries and address are read only when the view is created, so binding new values
            // later does not reach an existing billing view.
            view.bind(countries);
            view.bind(address);
            return view;
        }
        return null;
    }

    public void bind(List<RestUserCreditCard> creditCards) {
        this.creditCards = creditCards;
    }

    public void bind(RestUserAddress address) {
        this.address = address;
    }

    @Background
    public void loadCountries() {
        // A load already in progress turns this call into a no-op.
        if (isLoading()) return;
        notifyDataLoading(0, 0);
        try {
            updateCountries(app.getRestClient().getShipmentCountries());
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread
    void updateCountries(List<RestUserCountry> countries) {
        // A null response leaves both the countries and the rows as they were.
        if (countries == null) return;
        this.countries = countries;
        clear(false);
        if (creditCards != null) {
            for (RestUserCreditCard card : creditCards) {
                // While key 0 is absent, the first card adds one header before itself; with cards
                // A and B the rows become header, A, B, then the two fixed rows.
                if (!headerIds.containsKey(0L)) {
                    HeaderSectionEntry<RestUserCreditCard> header = new HeaderSectionEntry<>(card);
                    add(header, true);
                    headerIds.put(0L, header);
                }
                add((new TZRecyclerAdapter.Entry<RestUserCreditCard>(card)), false);
            }
        }
        // These two rows are added even when there are no cards, so they always close the list.
        add(new Entry<RestUserCreditCard>(Integer.valueOf(1)));
        add(new Entry<RestUserCreditCard>(Integer.valueOf(5)));
        notifyDataLoaded(0, 0, countries.size());
    }
}
