/*
 * Collects a product parcel and a product id in the inherited args Bundle through chained setters.
 * build() then creates a ShoppingOptionsFragment_ and gives it that Bundle as its arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import org.androidannotations.api.builder.FragmentBuilder;

public class ShoppingOptionsFragment_$FragmentBuilder_ extends FragmentBuilder<ShoppingOptionsFragment_$FragmentBuilder_, ShoppingOptionsFragment> {


    @Override
    public ShoppingOptionsFragment build() {
        ShoppingOptionsFragment_ fragment_ = new ShoppingOptionsFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public ShoppingOptionsFragment_$FragmentBuilder_ productParcel(Parcelable productParcel) {
        // This key must equal PRODUCT_PARCEL_ARG in ShoppingOptionsFragment_, which reads it back
        // in onCreate; a mismatch would leave productParcel unset.
        args.putParcelable("productParcel", productParcel);
        return this;
    }

    public ShoppingOptionsFragment_$FragmentBuilder_ productId(String productId) {
        args.putString("productId", productId);
        return this;
    }


}
