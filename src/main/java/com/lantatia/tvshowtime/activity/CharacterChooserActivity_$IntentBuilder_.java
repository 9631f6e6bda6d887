/*
 * Builds the launch Intent for CharacterChooserActivity_ and starts it from whatever created the
 * builder. A constructor records the Context or fragment, showsParcel and userId add extras under
 * the keys the activity reads back, and startForResult chooses how to launch.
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

public class CharacterChooserActivity_$IntentBuilder_
        extends ActivityIntentBuilder<CharacterChooserActivity_$IntentBuilder_> {
    /**
     * At most one of these two fields is set, by the matching constructor; when both are null,
     * startForResult launches from the Context.
     */
    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public CharacterChooserActivity_$IntentBuilder_(Context context) {
        super(context, CharacterChooserActivity_.class);
    }

    public CharacterChooserActivity_$IntentBuilder_(Fragment fragment) {
        super(fragment.getActivity(), CharacterChooserActivity_.class);
        fragment_ = fragment;
    }

    public CharacterChooserActivity_$IntentBuilder_(androidx.fragment.app.Fragment fragment) {
        super(fragment.getActivity(), CharacterChooserActivity_.class);
        fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // The support fragment is tried first, then the platform fragment, so the result reaches
        // that fragment's onActivityResult rather than the host activity's.
        if (fragmentSupport_ != null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else if (fragment_ != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment_.startActivityForResult(intent, requestCode);
            }
        } else if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
            // A Context that is not an Activity cannot receive a result, so requestCode is dropped
            // and a plain startActivity is used.
            if (Build.VERSION.SDK_INT >= 16) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
        return new PostActivityStarter(context);
    }

    public CharacterChooserActivity_$IntentBuilder_ showsParcel(Parcelable showsParcel) {
        return super.extra("showsParcel", showsParcel);
    }

    public CharacterChooserActivity_$IntentBuilder_ userId(Integer userId) {
        return super.extra("userId", userId);
    }
}
