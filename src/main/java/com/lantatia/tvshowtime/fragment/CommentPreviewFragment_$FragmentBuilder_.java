/*
 * Builds a CommentPreviewFragment_ whose argument bundle carries an episode id, show id and
 * episode parcel; each setter stores into the inherited args bundle and returns this for chaining,
 * and build attaches that bundle to a new fragment.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import org.androidannotations.api.builder.FragmentBuilder;

public class CommentPreviewFragment_$FragmentBuilder_
    extends FragmentBuilder<CommentPreviewFragment_$FragmentBuilder_, CommentPreviewFragment>
{


    public CommentPreviewFragment build() {
        CommentPreviewFragment_ fragment_ = new CommentPreviewFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    /**
     * Keys must match the argument constants in CommentPreviewFragment_, which reads them back
     * when the fragment is created.
     */
    public CommentPreviewFragment_$FragmentBuilder_ episodeId(Integer episodeId) {
        args .putSerializable("episodeId", episodeId);
        return this;
    }

    public CommentPreviewFragment_$FragmentBuilder_ showId(Integer showId) {
        args .putSerializable("showId", showId);
        return this;
    }

    public CommentPreviewFragment_$FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
        args .putParcelable("episodeParcel", episodeParcel);
        return this;
    }

}
