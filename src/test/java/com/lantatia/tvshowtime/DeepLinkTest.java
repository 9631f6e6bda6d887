package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_;
import com.lantatia.tvshowtime.activity.KShowActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Opening a link: the router hands a show link to the show screen with the show's id. */
public class DeepLinkTest extends AppHost {

    @Test
    public void aShowLinkOpensTheShowScreen() throws Exception {
        TVShowTimeApplication app = startApp();
        Robolectric.buildActivity(KDeepLinkRouterActivity_.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://show/101"))).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(KShowActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("showId", 0));
    }
}
