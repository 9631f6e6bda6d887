/*
 * Builds the launch Intent for VideoPlayerActivity_ and starts it from a Context, a platform
 * Fragment or a support Fragment. Each fluent setter stores one extra under the same key that
 * VideoPlayerActivity_ reads back when it injects extras. The constructor that was used decides
 * which object starts the activity and so which one receives its result.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class VideoPlayerActivity_$IntentBuilder_
        extends ActivityIntentBuilder<VideoPlayerActivity_$IntentBuilder_> {

    /**
     * Set only by the support-Fragment constructor; when non-null it wins over every other launch
     * path in startForResult.
     */
    private androidx.fragment.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public VideoPlayerActivity_$IntentBuilder_(Context context) {
        super(context, VideoPlayerActivity_.class);
    }

    /**
     * The Context comes from fragment.getActivity(), so the fragment must already be attached when
     * the builder is created.
     */
    public VideoPlayerActivity_$IntentBuilder_(android.app.Fragment fragment) {
        super(fragment.getActivity(), VideoPlayerActivity_.class);
        fragment_ = fragment;
    }

    public VideoPlayerActivity_$IntentBuilder_(androidx.fragment.app.Fragment fragment) {
        super(fragment.getActivity(), VideoPlayerActivity_.class);
        fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // Picks the launcher in this order: support fragment, platform fragment, Activity context,
        // then any other Context; the result goes back to whichever of these started the activity.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                // The fragment overload that takes options exists only from API 16, so older
                // releases drop lastOptions.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A Context that is not an Activity cannot receive results, so requestCode is
                    // discarded here and the activity is started plainly.
                    if (Build.VERSION.SDK_INT >= 16) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
        return new PostActivityStarter(context);
    }

    /**
     * Each key must match the matching *_EXTRA constant in VideoPlayerActivity_; the Integer and
     * Boolean setters store boxed values that the activity reads back with getSerializable.
     */
    public VideoPlayerActivity_$IntentBuilder_ url(String url) {
        return super.extra("url", url);
    }

    public VideoPlayerActivity_$IntentBuilder_ episodeId(Integer episodeId) {
        return super.extra("episodeId", episodeId);
    }

    public VideoPlayerActivity_$IntentBuilder_ fileId(Integer fileId) {
        return super.extra("fileId", fileId);
    }

    public VideoPlayerActivity_$IntentBuilder_ mediaInfo(Bundle mediaInfo) {
        return super.extra("mediaInfo", mediaInfo);
    }

    public VideoPlayerActivity_$IntentBuilder_ subtitles(Bundle subtitles) {
        return super.extra("subtitles", subtitles);
    }

    public VideoPlayerActivity_$IntentBuilder_ shouldStart(Boolean shouldStart) {
        return super.extra("shouldStart", shouldStart);
    }

    public VideoPlayerActivity_$IntentBuilder_ disableCast(Boolean disableCast) {
        return super.extra("disableCast", disableCast);
    }

    public VideoPlayerActivity_$IntentBuilder_ startPosition(Integer startPosition) {
        return super.extra("startPosition", startPosition);
    }

    public VideoPlayerActivity_$IntentBuilder_ subtitleLang(String subtitleLang) {
        return super.extra("subtitleLang", subtitleLang);
    }

}
