/*
 * Builds an AdFragment_ with its arguments: each setter stores one value in the inherited argument
 * Bundle, under the key AdFragment_ reads back when it injects arguments. build() attaches that
 * Bundle to a new AdFragment_. Setters return this for chaining, and a key that is never set stays
 * absent, so the fragment keeps that field's existing value.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import org.androidannotations.api.builder.FragmentBuilder;

public class AdFragment_$FragmentBuilder_ extends FragmentBuilder<AdFragment_$FragmentBuilder_, AdFragment> {


    @Override
    public AdFragment build() {
        AdFragment_ fragment_ = new AdFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public AdFragment_$FragmentBuilder_ title(String title) {
        args.putString(AdFragment_.TITLE_ARG, title);
        return this;
    }

    public AdFragment_$FragmentBuilder_ adId(String adId) {
        args.putString(AdFragment_.AD_ID_ARG, adId);
        return this;
    }

    public AdFragment_$FragmentBuilder_ adParcel(Parcelable adParcel) {
        args.putParcelable(AdFragment_.AD_PARCEL_ARG, adParcel);
        return this;
    }

    /**
     * Boolean is boxed and stored as Serializable, so null can be passed and is read back as null.
     */
    public AdFragment_$FragmentBuilder_ scrollToReplies(Boolean scrollToReplies) {
        args.putSerializable(AdFragment_.SCROLL_TO_REPLIES_ARG, scrollToReplies);
        return this;
    }

    public AdFragment_$FragmentBuilder_ reply(Boolean reply) {
        args.putSerializable(AdFragment_.REPLY_ARG, reply);
        return this;
    }

}
