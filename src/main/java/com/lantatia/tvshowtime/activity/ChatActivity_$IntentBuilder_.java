/*
 * Builds the intent that starts ChatActivity_, and each setter stores one extra under the same key
 * that ChatActivity_ reads back when it injects its fields. The constructor used decides who
 * starts the activity: a support fragment, a platform fragment, or the given context.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Parcelable;

import androidx.core.app.ActivityCompat;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class ChatActivity_$IntentBuilder_
    extends ActivityIntentBuilder<ChatActivity_$IntentBuilder_> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment fragmentSupport;

    public ChatActivity_$IntentBuilder_(Context context) {
        super(context, ChatActivity_.class);
    }

    public ChatActivity_$IntentBuilder_(Fragment fragment) {
        super(fragment.getActivity(), ChatActivity_.class);
        this.fragment = fragment;
    }

    public ChatActivity_$IntentBuilder_(androidx.fragment.app.Fragment fragment) {
        super(fragment.getActivity(), ChatActivity_.class);
        fragmentSupport = fragment;
    }

    /**
     * The starter is chosen in this order: the support fragment, then the platform fragment, then
     * an Activity context; the result then comes back to whichever of these started the activity.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
        if (fragmentSupport!= null) {
            fragmentSupport.startActivityForResult(intent, requestCode);
        } else {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so the activity
                    // is started plainly and requestCode is dropped.
                    context.startActivity(intent);
                }
            }
        }
        return new PostActivityStarter(context);
    }

    public ChatActivity_$IntentBuilder_ forceRecreate(Boolean forceRecreate) {
        return super.extra("forceRecreate", forceRecreate);
    }

    public ChatActivity_$IntentBuilder_ invitees(List<Parcelable> invitees) {
        // The list is stored as a Serializable extra, so the List passed in must itself be
        // serializable (for example an ArrayList); otherwise this cast throws ClassCastException.
        return super.extra("invitees", ((Serializable) invitees));
    }

    public ChatActivity_$IntentBuilder_ event(Parcelable event) {
        return super.extra("event", event);
    }

    public ChatActivity_$IntentBuilder_ event_id(Integer event_id) {
        return super.extra("event_id", event_id);
    }

    public ChatActivity_$IntentBuilder_ episode(Parcelable episode) {
        return super.extra("episode", episode);
    }

}
