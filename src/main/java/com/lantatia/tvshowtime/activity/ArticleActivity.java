/*
 * Shows one article by handing its intent extras to a DetailFragment_ built in load. Each extra is
 * kept across recreation.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.DetailFragment_;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity(R.layout.activity_simple_appbar)
public class ArticleActivity extends TZChildSupportActivity {

    @InstanceState
    @Extra
    public Parcelable articleParcel;
    @InstanceState
    @Extra
    public String articleId;
    /**
     * These flags stay false when the starter omits the extra, and are forwarded to the fragment
     * unchanged.
     */
    @InstanceState
    @Extra
    public Boolean scrollToReplies = false;
    @InstanceState
    @Extra
    public Boolean autoStart = false;
    @InstanceState
    @Extra
    public Boolean reply = false;

    @Override
    public void load() {
        // articleId and articleParcel are both passed exactly as received, and either may be null.
        loadFragment(DetailFragment_.builder().articleId(articleId)
                .articleParcel(articleParcel).scrollToReplies(scrollToReplies)
                .reply(reply).autoStart(autoStart).build(), false);
    }

}
