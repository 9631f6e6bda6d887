/*
 * Shows the profile user's comment count with a singular or plural label, always hides the three
 * star views, and opens the user's comment list in UserActivity on click. It registers on the
 * event bus after init() and unregisters in onDestroy, so it receives CommentEvents only in
 * between. refreshViews re-renders on the main thread, and only while the fragment is resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.event.CommentEvent;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_profile_header_comments)
public class ProfileHeaderCommentsFragment extends ProfileHeaderFragment {

    @Bean
    OttoBus bus;

    @ViewById
    View stars1;

    @ViewById
    View stars2;

    @ViewById
    View stars3;

    @ViewById
    TextView commentsCount;

    @ViewById
    TextView commentsText;

    @Override
    public void initToolbar() {
        // nop
    }

    @Override
    @AfterInject
    void init() {
        super.init();
        // Registers after super.init(), so the user is already unwrapped when events arrive; this
        // must stay paired with the unregister in onDestroy.
        bus.register(this);
    }

    @Override
    @AfterViews
    void initViews() {
        super.initViews();
        if (user != null) {
            Integer nbComments = user.getNbComments();
            // The stars are hidden whenever a user is present, whatever the count.
            stars1.setVisibility(View.GONE);
            stars2.setVisibility(View.GONE);
            stars3.setVisibility(View.GONE);
            commentsCount.setText(DecimalFormat.getInstance().format(nbComments));
            // Counts of 0 and 1 use the singular label, 2 or more the plural; for example, 5 shows
            // "5" with the plural text.
            if (nbComments < 2)
                commentsText.setText(R.string.CommentsSingular);
            else
                commentsText.setText(R.string.CommentsPlural);
        }
    }

    @Click
    void readAll() {
        // Starts UserActivity with this user's parcel and the comments flag set to true.
        UserActivity_.intent(getContext()).userParcel(userParcel).comments(true).start();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches the fragment after it is
        // destroyed.
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onCommentEvent(CommentEvent evt) {
        evt.getComment();
        if (user != null && user.getId() != app.getUserId().intValue()) {

        }
    }

    @UiThread
    void refreshViews() {
        // Skipped unless the fragment is resumed, so view fields cleared in onDestroyView are not
        // touched.
        if (isResumed())
            initViews();
    }

}
