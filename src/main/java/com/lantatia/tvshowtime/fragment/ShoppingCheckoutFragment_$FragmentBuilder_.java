/*
 * Fluent builder that stores the product id and product parcel in the inherited args bundle, under
 * the keys the fragment reads back. build() then creates a ShoppingCheckoutFragment_ that carries
 * that bundle as its arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import org.androidannotations.api.builder.FragmentBuilder;

public class ShoppingCheckoutFragment_$FragmentBuilder_
        extends FragmentBuilder<ShoppingCheckoutFragment_$FragmentBuilder_, ShoppingCheckoutFragment> {

    @Override
    public ShoppingCheckoutFragment build() {
        ShoppingCheckoutFragment_ fragment_ = new ShoppingCheckoutFragment_();
        // The arguments are attached before the fragment is returned, so injectFragmentArguments_
        // finds them during onCreate.
        fragment_.setArguments(args);
        return fragment_;
    }

    public ShoppingCheckoutFragment_$FragmentBuilder_ productParcel(Parcelable productParcel) {
        args.putParcelable(ShoppingCheckoutFragment_.PRODUCT_PARCEL_ARG, productParcel);
        return this;
    }

    public ShoppingCheckoutFragment_$FragmentBuilder_ productId(String productId) {
        args.putString(ShoppingCheckoutFragment_.PRODUCT_ID_ARG, productId);
        return this;
    }

}
