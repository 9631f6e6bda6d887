/*
 * Builds the intent that opens ShowsListActivity_ and launches it from the caller that created the
 * builder: a context, a platform fragment or a support fragment. Extras go through the inherited
 * builder methods. startForResult then picks a launch path based on which caller field is set, so
 * that the result returns to that fragment or activity.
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

public class ShowsListActivity_$IntentBuilder_
    extends ActivityIntentBuilder<ShowsListActivity_$IntentBuilder_>
{

    /**
     * The constructor used decides which of these two fields is set, and at most one is. Both stay
     * null when the builder comes from a plain context.
     */
    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public ShowsListActivity_$IntentBuilder_(Context context) {
        super(context, ShowsListActivity_.class);
    }

    public ShowsListActivity_$IntentBuilder_(Fragment fragment) {
        // The fragment's host activity becomes the builder's context. The fragment itself is kept
        // so that startForResult can deliver the result to it rather than to the activity.
        super(fragment.getActivity(), ShowsListActivity_.class);
        fragment_ = fragment;
    }

    public ShowsListActivity_$IntentBuilder_(androidx.fragment.app.Fragment fragment) {
        super(fragment.getActivity(), ShowsListActivity_.class);
        fragmentSupport_ = fragment;
    }

    /**
     * Tries the support fragment first, then the platform fragment, then an Activity context, and
     * last a plain context. Only the plain context path ignores requestCode, because it calls
     * startActivity. The platform fragment and plain context paths pass lastOptions only on API 16
     * and above. The support fragment path never passes options.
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

    /**
     * Uses the same key that ShowsListActivity_ reads in injectExtras_ and defines as
     * USER_PARCEL_EXTRA, so the two must stay identical.
     */
    public ShowsListActivity_$IntentBuilder_ userParcel(Parcelable userParcel) {
        return super.extra("userParcel", userParcel);
    }

}
