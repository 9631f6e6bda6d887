/*
 * Builds the Intent that opens StoryActivity_, storing the story id and fullscreen flag as extras,
 * and starts it from whichever caller it was created with. When starting, it prefers a support
 * fragment, then a platform fragment, then an Activity context, so the result returns to the
 * component that asked for it.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class StoryActivity_$IntentBuilder_
    extends ActivityIntentBuilder<StoryActivity_$IntentBuilder_>
{

    private androidx.fragment.app.Fragment fragmentSupport_;
    private android.app.Fragment fragment_;

    public StoryActivity_$IntentBuilder_(Context context) {
        super(context, StoryActivity_.class);
    }

    public StoryActivity_$IntentBuilder_(android.app.Fragment fragment) {
        // The fragment's host activity serves as the context, and the fragment is kept so the
        // result is delivered to the fragment rather than to the activity.
        super((fragment.getActivity()), StoryActivity_.class);
        fragment_ = fragment;
    }

    public StoryActivity_$IntentBuilder_(androidx.fragment.app.Fragment fragment) {
        super((fragment.getActivity()), StoryActivity_.class);
        fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive results, so the request code is
                    // dropped and the activity is simply started. The options bundle is passed
                    // only from API 16, where that overload exists.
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

    public StoryActivity_$IntentBuilder_ fullscreen(Boolean fullscreen) {
        // The key matches FULLSCREEN_EXTRA, which StoryActivity_ reads back when it injects
        // extras.
        return super.extra("fullscreen", fullscreen);
    }

    public StoryActivity_$IntentBuilder_ storyId(String storyId) {
        return super.extra("storyId", storyId);
    }
}
