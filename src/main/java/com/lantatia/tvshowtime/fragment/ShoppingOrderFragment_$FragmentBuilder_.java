/*
 * Collects confirmation and clickable flags, an order id and an order parcel in the inherited args
 * Bundle through chained setters. build() creates a ShoppingOrderFragment_ with that Bundle as its
 * arguments. The boxed Boolean and Integer values go in with putSerializable, so null can be
 * passed; the fragment reads them back with casts.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import org.androidannotations.api.builder.FragmentBuilder;

public class ShoppingOrderFragment_$FragmentBuilder_ extends FragmentBuilder<ShoppingOrderFragment_$FragmentBuilder_, ShoppingOrderFragment> {


    @Override
    public ShoppingOrderFragment build() {
        ShoppingOrderFragment_ fragment_ = new ShoppingOrderFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public ShoppingOrderFragment_$FragmentBuilder_ confirmation(Boolean confirmation) {
        // This key must equal CONFIRMATION_ARG in ShoppingOrderFragment_, which casts the stored
        // value back to Boolean.
        args.putSerializable("confirmation", confirmation);
        return this;
    }

    public ShoppingOrderFragment_$FragmentBuilder_ clickable(Boolean clickable) {
        args.putSerializable("clickable", clickable);
        return this;
    }

    public ShoppingOrderFragment_$FragmentBuilder_ orderId(Integer orderId) {
        args.putSerializable("orderId", orderId);
        return this;
    }

    public ShoppingOrderFragment_$FragmentBuilder_ orderParcel(Parcelable orderParcel) {
        args.putParcelable("orderParcel", orderParcel);
        return this;
    }


}
