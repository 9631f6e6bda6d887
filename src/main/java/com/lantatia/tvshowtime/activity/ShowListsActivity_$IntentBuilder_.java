/*
 * Builds the intent that opens the generated activity and starts it from whichever caller was
 * supplied: a support fragment, a framework fragment, or a plain context. Each constructor sets at
 * most one fragment field, and startForResult checks them in that order so the result returns to
 * the right caller. Extras are added through the fluent userParcel call before starting.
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

public class ShowListsActivity_$IntentBuilder_
	extends ActivityIntentBuilder<ShowListsActivity_$IntentBuilder_> {

	private Fragment fragment;

	private androidx.fragment.app.Fragment fragmentSupport;

	public ShowListsActivity_$IntentBuilder_(Context context) {
		super(context, ShowListsActivity_.class);
	}

	public ShowListsActivity_$IntentBuilder_(Fragment fragment) {
		super(fragment.getActivity(), ShowListsActivity_.class);
		this.fragment = fragment;
	}

	public ShowListsActivity_$IntentBuilder_(androidx.fragment.app.Fragment fragment) {
		super(fragment.getActivity(), ShowListsActivity_.class);
		fragmentSupport = fragment;
	}

	@Override
	public PostActivityStarter startForResult(int requestCode) {
		if (fragmentSupport != null) {
			fragmentSupport.startActivityForResult(intent, requestCode);
		} else {
			if (fragment != null) {
				// The options bundle is only passed on API 16 and above; older versions start
				// without lastOptions.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					fragment.startActivityForResult(intent, requestCode,
							lastOptions);
				} else {
					fragment.startActivityForResult(intent, requestCode);
				}
			} else {
				// Only an Activity can receive a result. Any other context falls back to a plain
				// startActivity, and requestCode is ignored.
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					ActivityCompat.startActivityForResult(activity, intent,
							requestCode, lastOptions);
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
	 * The key "userParcel" must match USER_PARCEL_EXTRA, which the activity reads back in
	 * injectExtras_.
	 */
	public ShowListsActivity_$IntentBuilder_ userParcel(Parcelable userParcel) {
		return super.extra("userParcel", userParcel);
	}

}
