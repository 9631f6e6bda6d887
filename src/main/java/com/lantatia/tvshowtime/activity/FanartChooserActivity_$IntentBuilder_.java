/*
 * Creates the Intent that opens FanartChooserActivity_ and launches it for a result from the
 * caller that built it. Constructors capture the Context or one kind of fragment, showsParcel and
 * userId store extras under the keys FanartChooserActivity_ injects, and startForResult picks the
 * launch route.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class FanartChooserActivity_$IntentBuilder_
        extends ActivityIntentBuilder<FanartChooserActivity_$IntentBuilder_> {
    private Fragment fragment_;
    /**
     * Only the constructor taking that fragment type sets either field, so at most one is
     * non-null.
     */
    private androidx.fragment.app.Fragment fragmentSupport_;

    public FanartChooserActivity_$IntentBuilder_(Context context) {
        super(context, FanartChooserActivity_.class);
    }

    public FanartChooserActivity_$IntentBuilder_(Fragment fragment) {
        super(fragment.getActivity(), FanartChooserActivity_.class);
        fragment_ = fragment;
    }

    public FanartChooserActivity_$IntentBuilder_(androidx.fragment.app.Fragment fragment) {
        super(fragment.getActivity(), FanartChooserActivity_.class);
        fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // A fragment launch sends the result to that fragment instead of its host activity.
        if (fragmentSupport_ != null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else if (fragment_ != null) {
            // The options-Bundle overloads exist from API 16, so on older releases lastOptions is
            // not passed.
            if (Build.VERSION.SDK_INT >= 16) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment_.startActivityForResult(intent, requestCode);
            }
        } else if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
            // Without an Activity there is nowhere to deliver a result, so requestCode is ignored
            // here.
            if (Build.VERSION.SDK_INT >= 16) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
        return new PostActivityStarter(context);
    }

    public FanartChooserActivity_$IntentBuilder_ showsParcel(Parcelable showsParcel) {
        return super.extra("showsParcel", showsParcel);
    }

    public FanartChooserActivity_$IntentBuilder_ userId(Integer userId) {
        return super.extra("userId", userId);
    }
}
