package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.lantatia.tvshowtime.adapter.ProfileConversationsAdapter;
import com.lantatia.tvshowtime.adapter.ProfileConversationsAdapter_;
import com.lantatia.tvshowtime.adapter.ProfileCommentsAdapter;
import com.lantatia.tvshowtime.adapter.ProfileCommentsAdapter_;
import com.lantatia.tvshowtime.fragment.ProfileCommentsFragment;
import com.lantatia.tvshowtime.model.RestUser;


import org.junit.Test;

/** Profile comments: the user's comments as the server keeps them. */
public class ProfileCommentsTest extends ProfileHost {

    @Test
    public void theCommentsLinkListsTheUsersComments() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "comment1");
        call("POST", "/user/" + app.getUserId() + "/comment_show", app.getAccessToken(), "show_id=101&message=Great+harbour+scenes");
        Activity comments = openLink("tvst://profile/comments");
        waitFor(() -> texts(comments.getWindow().getDecorView()).toString().contains("Great harbour scenes"));

        // a load that ends as the next one starts leaves the loading view up for the next
        ProfileCommentsFragment page = (ProfileCommentsFragment) DiscoverTest.fragment(comments, ProfileCommentsFragment.class);
        page.loaded();
        page.loading();
        nextFrame();
        assertEquals(View.VISIBLE, page.loading.getVisibility());

        // another user's conversations are the comments on their profile
        String[] wren = account("wren");
        call("POST", "/user/" + wren[1] + "/comment_profile", wren[0], "profile_id=" + wren[1] + "&message=Welcome+aboard");
        RestUser profile = new RestUser();
        profile.setId(Integer.parseInt(wren[1]));
        ProfileConversationsAdapter_ talks = ProfileConversationsAdapter_.getInstance_(comments);
        talks.bind(ProfileConversationsAdapter.TAB.FOLLOWING, profile);
        talks.load(0);
        waitFor(() -> talks.isLoaded() && !talks.isLoading());
        assertEquals(3, talks.getItemViewType(2)); // the padding row, the header, then wren's comment
        assertEquals("Welcome aboard", talks.getItem(2).getData().getContent());
        // 14 comments: the list is told of each row of the second page (two)
        for (int i = 1; i <= 13; i++)
            call("POST", "/user/" + app.getUserId() + "/comment_show", app.getAccessToken(), "show_id=101&message=Harbour+note+" + i);
        ProfileCommentsAdapter feed = ProfileCommentsAdapter_.getInstance_(comments);
        feed.loadUserFeed(0);
        waitFor(() -> feed.isLoaded() && !feed.isLoading());
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(feed);
        feed.loadNextUserFeed();
        waitFor(() -> feed.getNbComments() == 14 && !feed.isLoading());
        assertEquals(feed.getItemCount(), notified.rows);
    }
}
