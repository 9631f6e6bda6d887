package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.MessagesFragment;
import com.lantatia.tvshowtime.fragment.MessagesFragment_;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity(R.layout.activity_tz)
public class ConversationActivity
        extends TZChildSupportActivity {

    @Extra
    @InstanceState
    Integer userId;
    @Extra
    @InstanceState
    String userName;
    @Extra
    @InstanceState
    Boolean reply = true;
    @Extra
    @InstanceState
    Parcelable commentParcel;

    @Override
    protected void load() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Deep links carry the user id as the first path segment
        if (uri != null && uri.toString().startsWith("tvst://conversation")) {
            List<String> parameters = uri.getPathSegments();
            int size = parameters.size();
            if (size > 0) {
                // A non-numeric first segment is ignored. In that case, or with no segments, the
                // userId taken from extras or saved state is kept.
                try {
                    userId = Integer.parseInt(parameters.get(0));
                } catch (NumberFormatException e) {
                    // keep the existing userId
                }
            }
        }
        MessagesFragment fragment = MessagesFragment_.builder()
                .userId(userId)
                .userName(userName)
                .reply(reply)
                .commentParcel(commentParcel)
                .build();
        loadFragment(fragment, false);
    }

}
