/*
 * Child activity that loads a DetailFragment with its poll id, poll parcel and two reply flags,
 * which come from extras and are kept across recreation.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.DetailFragment_;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity(R.layout.activity_tz)
public class PollActivity extends TZChildSupportActivity {
    @Extra
    @InstanceState
    public String pollId;

    @Extra
    @InstanceState
    public Parcelable pollParcel;

    @Extra
    @InstanceState
    public Boolean scrollToReplies = false;

    @Extra
    @InstanceState
    public Boolean reply = false;

    /**
     * All four fields are passed through unchanged; scrollToReplies and reply start as false when
     * no extra sets them.
     */
    @Override
    public void load() {
        loadFragment(DetailFragment_.builder().pollId(pollId).pollParcel(pollParcel).scrollToReplies(scrollToReplies).reply(reply).build(), false);
    }

}
