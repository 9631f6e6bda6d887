/*
 * Builds an EventsFragment_ with its arguments. Each setter stores one value in the inherited args
 * bundle under the key that EventsFragment_ reads back in injectFragmentArguments_. build()
 * attaches that bundle to a new instance, and setters return the builder so calls chain.
 */
package com.lantatia.tvshowtime.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class EventsFragment_$FragmentBuilder_
    extends FragmentBuilder<EventsFragment_$FragmentBuilder_, EventsFragment>
{


    @Override
    public EventsFragment build() {
        EventsFragment_ fragment_ = new EventsFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    /**
     * showId is a boxed Integer, so it is stored as Serializable and read back with
     * getSerializable; a null id is accepted.
     */
    public EventsFragment_$FragmentBuilder_ showId(Integer showId) {
        args.putSerializable(EventsFragment_.SHOW_ID_ARG, showId);
        return this;
    }

    public EventsFragment_$FragmentBuilder_ collectionId(String collectionId) {
        args.putString(EventsFragment_.COLLECTION_ID_ARG, collectionId);
        return this;
    }

    public EventsFragment_$FragmentBuilder_ params(String params) {
        args.putString(EventsFragment_.PARAMS_ARG, params);
        return this;
    }

    public EventsFragment_$FragmentBuilder_ productId(String productId) {
        args.putString(EventsFragment_.PRODUCT_ID_ARG, productId);
        return this;
    }

    public EventsFragment_$FragmentBuilder_ title(String title) {
        args.putString(EventsFragment_.TITLE_ARG, title);
        return this;
    }

}
