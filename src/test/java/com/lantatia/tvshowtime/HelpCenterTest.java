package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

/** Help and support: the help link opens the help centre, where a contact request would come from the signed-in user. */
public class HelpCenterTest extends AppHost {

    @Test
    public void theHelpLinkOpensTheHelpCentreAsTheUser() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "helped1");
        assertEquals(List.of("Help Center", "Contact us as " + app.getUser().getName() + " <helped1@example.org>"),
                texts(openLink("tvst://profile/help").getWindow().getDecorView()));
    }
}
