package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.activity.KImagesViewerActivity_;
import com.lantatia.tvshowtime.activity.KShowActivity;
import com.lantatia.tvshowtime.activity.MembershipActivity_;
import com.lantatia.tvshowtime.activity.PhotoViewerActivity;
import com.lantatia.tvshowtime.activity.PhotoViewerActivity_;
import com.lantatia.tvshowtime.activity.PhotosViewerActivity_;
import com.lantatia.tvshowtime.model.RestShow;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A show's poster customised from its page's menu: the poster picked among the server's is the user's, until reset;
 * the legacy viewer keeps it to members.
 */
public class ShowImagesTest extends ShowsHost {

    @Test
    public void aPosterPickedFromTheShowsImagesBecomesTheUsersUntilResetAndTheLegacyViewerWantsAMembership() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "art0");
        KShowActivity page = openShow(101);
        page.findViewById(R.id.btAction).performClick(); // the user adds the show: its menu is a followed show's
        waitFor(() -> page.menuMore.isVisible());
        chooseFromMenu(page, R.string.Customize);
        List<AbsListView> sheet = new ArrayList<>();
        find(page.getBottomSheet(), AbsListView.class, sheet);
        for (int i = 0; i < sheet.get(0).getCount(); i++)
            if (sheet.get(0).getItemAtPosition(i).toString().equals("Change poster"))
                sheet.get(0).performItemClick(null, i, 0);

        KImagesViewerActivity_ viewer = startedScreen(KImagesViewerActivity_.class);
        TextView paging = viewer.findViewById(R.id.paging), useAsDefault = viewer.findViewById(R.id.useAsDefaultText);
        waitFor(() -> paging.getText().toString().equals("1/3")); // the show's three posters
        assertEquals(viewer.getString(R.string.UseAsDefault), useAsDefault.getText().toString());

        String picked = viewer.currentImageId; // the poster on screen
        viewer.findViewById(R.id.useAsDefault).performClick();
        ServerReads.waitOn(() -> picked.equals(posterId(app)));
        waitFor(() -> useAsDefault.getText().toString().equals(viewer.getString(R.string.DefaultPoster)));

        viewer.findViewById(R.id.useAsDefault).performClick(); // the current default: reset to the show's own
        ServerReads.waitOn(() -> posterId(app).isEmpty());
        waitFor(() -> useAsDefault.getText().toString().equals(viewer.getString(R.string.UseAsDefault)));

        // the legacy viewer keeps its membership check: billing answers unpaid, so the user is sent to the membership screen
        RestShow show = app.getRestClient().getShowData(101, "en", app.getUserId()).getBody();
        HashMap<String, String> posters = new HashMap<>(Map.of("1012", server.baseUrl() + "/static/posters/1012-101.jpg"));
        PhotosViewerActivity_ legacy = Robolectric.buildActivity(PhotosViewerActivity_.class,
                PhotosViewerActivity_.intent(app).showParcel(Parcels.wrap(show)).postersMap(posters).get()).setup().get();
        assertEquals(View.VISIBLE, legacy.findViewById(R.id.useAsDefault).getVisibility());
        legacy.findViewById(R.id.useAsDefault).performClick();
        assertEquals(MembershipActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", posterId(app));

        // the poster chooser handed the show keeps it when recreated (a rotation): its "use as default" stays
        int sync = PhotoViewerActivity.Holder.INSTANCE.setShow(page.newShow);
        ActivityController<PhotoViewerActivity_> chooser = Robolectric.buildActivity(PhotoViewerActivity_.class,
                PhotoViewerActivity_.intent(app).sync(sync).selectPoster(true).get()).setup();
        waitFor(() -> chooser.get().findViewById(R.id.useAsDefault).getVisibility() == View.VISIBLE);
        chooser.recreate();
        nextFrame();
        assertEquals(View.VISIBLE, chooser.get().findViewById(R.id.useAsDefault).getVisibility());
    }

    /** The show's poster id as the server gives it to the user now ("" for the show's own). */
    private static String posterId(TVShowTimeApplication app) throws Exception {
        JsonObject poster = ProfileHost.call("GET", "/cacheable/show/101", app.getAccessToken(), "").getAsJsonObject().getAsJsonObject("poster");
        return poster.has("id") ? poster.get("id").getAsString() : "";
    }
}
