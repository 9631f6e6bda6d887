package com.lantatia.tvshowtime;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.braze.models.inappmessage.InAppMessageSlideup;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.lantatia.tvshowtime.activity.KMainActivity;

import org.junit.Test;

/** For a user the server tracks on the messaging service, the main screen shows its in-app messages at once. */
public class InAppMessageTest extends AppHost {

    @Test
    public void aMessageShowsOnTheMainScreen() throws Exception {
        TVShowTimeApplication app = startApp();
        server.setUserFlag(app.getUserId(), "is_tracked_on_appboy", true);
        signIn(app, "messaged");
        Activity main = launch();
        BrazeInAppMessageManager messages = BrazeInAppMessageManager.getInstance();
        assertTrue(messages.getInAppMessageManagerListener().getClass().getName().startsWith(KMainActivity.class.getName()));

        InAppMessageSlideup message = new InAppMessageSlideup(); // as the messaging service hands one over
        message.setMessage("Season two is out");
        messages.addInAppMessage(message);
        messages.requestDisplayInAppMessage();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Season two is out"));
    }
}
