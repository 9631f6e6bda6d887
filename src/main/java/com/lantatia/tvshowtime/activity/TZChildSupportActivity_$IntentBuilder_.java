/*
 * Builds the intent that opens TZChildSupportActivity_ and starts it from a plain context, an
 * activity, a platform fragment or a support fragment. The caller kept by the constructor decides,
 * in startForResult, which object performs the launch and receives the result.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class TZChildSupportActivity_$IntentBuilder_
    extends ActivityIntentBuilder<TZChildSupportActivity_$IntentBuilder_>
{

    /**
     * Only one of these is ever set, depending on the constructor called. Both are null for the
     * Context constructor.
     */
    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public TZChildSupportActivity_$IntentBuilder_(Context context) {
        super(context, TZChildSupportActivity_.class);
    }

    public TZChildSupportActivity_$IntentBuilder_(Fragment fragment) {
        // The fragment's activity is the context for building the intent. The fragment is stored
        // so that results are routed to it.
        super(fragment.getActivity(), TZChildSupportActivity_.class);
        fragment_ = fragment;
    }

    public TZChildSupportActivity_$IntentBuilder_(androidx.fragment.app.Fragment fragment) {
        super(fragment.getActivity(), TZChildSupportActivity_.class);
        fragmentSupport_ = fragment;
    }

    /**
     * A support fragment takes precedence over a platform fragment, which takes precedence over an
     * Activity context. A context that is not an Activity cannot get a result, so requestCode is
     * dropped and startActivity is used. Options are omitted before API 16 and on the support
     * fragment path.
     */
    public PostActivityStarter startForResult(int requestCode) {
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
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
