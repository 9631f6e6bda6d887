/*
 * Builds and launches the Intent for AppWidgetConfigureActivity_ from a Context, a platform
 * Fragment or an AndroidX Fragment. The constructor records which fragment, if any, is the caller.
 * startForResult then picks the launcher in a fixed order: the AndroidX fragment, then the
 * platform fragment, then the context. The intent and lastOptions come from ActivityIntentBuilder.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class AppWidgetConfigureActivity_$IntentBuilder_
    extends ActivityIntentBuilder<AppWidgetConfigureActivity_$IntentBuilder_>
{

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public AppWidgetConfigureActivity_$IntentBuilder_(Context context) {
        super(context, AppWidgetConfigureActivity_.class);
    }

    public AppWidgetConfigureActivity_$IntentBuilder_(Fragment fragment) {
        // The builder's context is the fragment's host activity.
        super(fragment.getActivity(), AppWidgetConfigureActivity_.class);
        fragment_ = fragment;
    }

    public AppWidgetConfigureActivity_$IntentBuilder_(androidx.fragment.app.Fragment fragment) {
        super(fragment.getActivity(), AppWidgetConfigureActivity_.class);
        fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // Each constructor sets at most one fragment field, so the first non-null one decides who
        // receives the result.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
            if (fragment_ != null) {
                // The Fragment overload that takes an options bundle needs JELLY_BEAN; older
                // versions launch without lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so requestCode is
                    // dropped and the activity is simply started.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
        return new PostActivityStarter(context);
    }

}
