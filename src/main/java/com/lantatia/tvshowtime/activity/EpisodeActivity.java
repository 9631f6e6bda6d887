package com.lantatia.tvshowtime.activity;

import android.net.Uri;
import android.os.Parcelable;
import androidx.core.view.ViewCompat;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.DetailFragment_;
import com.lantatia.tvshowtime.fragment.EpisodeFragment_;
import com.lantatia.tvshowtime.fragment.UsersFragment_;
import com.lantatia.tvshowtime.model.RestUser;

import icepick.State;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_simple_appbar)
public class EpisodeActivity extends TZChildSupportActivity {

    @Extra
    @InstanceState
    Integer episodeId;

    @Extra
    @InstanceState
    Integer showId;

    @Extra
    @InstanceState
    String commentId;

    @Extra
    @InstanceState
    Parcelable episodeParcel;

    @Extra
    @InstanceState
    Parcelable commentParcel;

    @Extra
    @InstanceState
    Boolean scrollToReplies = false;

    @Extra
    @InstanceState
    Boolean reply = false;

    @Extra
    @InstanceState
    Boolean comments = false;

    @Extra
    @InstanceState
    Boolean followingFirst = false;

    @Extra
    @InstanceState
    Boolean watched = false;

    @Extra
    @InstanceState
    Integer unread = 0;

    @Extra
    @InstanceState
    Boolean last = false;

    @Extra
    @State
    LinkedList<RestUser> watchers;

    @EventBusGreenRobot
    EventBus bus;

    @AfterViews
    void initViews() {
        // The appbar is given the toolbar elevation dimension once the views are bound.
        ViewCompat.setElevation(appBarLayout, getResources().getDimensionPixelSize(R.dimen.toolbar_elevation));
    }

    @Override
    protected void load() {
        Uri uri = getIntent().getData();
        // Deep link: tvst://show/<showId>/.../<episodeId>/<type>/...
        if (uri != null && uri.toString().startsWith("tvst://show")) {
            List<String> paths = uri.getPathSegments();
            if (paths.size() > 3) {
                try {
                    // The show id is parsed into a local, so neither id changes unless both parse.
                    int parsedShowId = Integer.parseInt(paths.get(0));
                    episodeId = Integer.parseInt(paths.get(2));
                    showId = parsedShowId;
                    String type = paths.get(3);
                    // "comments", or "detail" followed by "comments", sets the comments flag.
                    // "comment" uses the fifth segment as the comment id, but only when that
                    // segment exists.
                    if ("comments".equals(type) || ("detail".equals(type) && paths.size() > 4 && "comments".equals(paths.get(4)))) {
                        comments = true;
                    } else if ("comment".equals(type) && paths.size() > 4) {
                        commentId = paths.get(4);
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric id is only logged. showId and episodeId keep their earlier
                    // values, and fragment selection still runs.
                    e.printStackTrace();
                }
            }
        }
        // A comment id, whether from the link or an extra, takes priority over a comment parcel,
        // watchers and the plain episode page.
        if (commentId != null) {
            loadFragment(DetailFragment_.builder()
                    .showId(showId)
                    .episodeId(episodeId)
                    .episodeParcel(episodeParcel)
                    .commentId(commentId)
                    .build(), false);
        } else if (commentParcel != null) {
            loadFragment(DetailFragment_.builder()
                    .showId(showId)
                    .episodeId(episodeId)
                    .episodeParcel(episodeParcel)
                    .commentParcel(commentParcel)
                    .scrollToReplies(scrollToReplies)
                    .reply(reply)
                    .build(), false);
        } else if (watchers != null) {
            // The LinkedList is copied into an ArrayList before being handed to the users
            // fragment.
            loadFragment(UsersFragment_.builder()
                    .analytics("/recent_watchers")
                    .title(getResources().getString(R.string.RecentlyWatchedBy))
                    .users(new ArrayList<>(watchers))
                    .build(), false);
        } else
            loadFragment(EpisodeFragment_.builder()
                    .showId(showId)
                    .episodeId(episodeId)
                    .episodeParcel(episodeParcel)
                    .build(), false);
    }
}
