/*
 * Chained builder for ProductCollectionFragment: each setter stores one value in the inherited
 * args bundle and returns this, and build() hands the collected bundle to a new
 * ProductCollectionFragment_.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import org.androidannotations.api.builder.FragmentBuilder;

public class ProductCollectionFragment_$FragmentBuilder_
    extends FragmentBuilder<ProductCollectionFragment_$FragmentBuilder_, ProductCollectionFragment> {


    public ProductCollectionFragment build() {
        // A new fragment is made on each call, so the keys the setters use must match the ARG
        // constants that ProductCollectionFragment_ reads back from its arguments.
        ProductCollectionFragment_ fragment_ = new ProductCollectionFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public ProductCollectionFragment_$FragmentBuilder_ scrollToReplies(Boolean scrollToReplies) {
        // Stored as Serializable, so a null Boolean is kept and is later read back with
        // getSerializable and a cast.
        args.putSerializable("scrollToReplies", scrollToReplies);
        return this;
    }

    public ProductCollectionFragment_$FragmentBuilder_ reply(Boolean reply) {
        args.putSerializable("reply", reply);
        return this;
    }

    public ProductCollectionFragment_$FragmentBuilder_ collectionParcel(Parcelable collectionParcel) {
        args.putParcelable("collectionParcel", collectionParcel);
        return this;
    }

    public ProductCollectionFragment_$FragmentBuilder_ collectionId(String collectionId) {
        args.putString("collectionId", collectionId);
        return this;
    }

}
