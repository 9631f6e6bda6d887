package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.lantatia.tvshowtime.fragment.ProfileCommentsFragment;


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
    }
}
