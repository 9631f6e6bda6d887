package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.time.Duration;

/** A 401 on an expired JWT: retried with a new JWT; a 401 from the JWT endpoint itself drops the refresh token and logs out. */
public class TokenAuthenticatorTest extends AppHost {

    @Test
    public void a401IsRetriedWithANewJwtAndARefusedRefreshLogsOut() throws Exception {
        TVShowTimeApplication app = startApp();
        // the sign-in's own read of the user's parameters saves the tokens it saw when it began: let it end first
        LogoutSteps.signInAndSettle(app, "walter");
        int userId = app.getUserId();
        waitFor(() -> !app.getJwtToken().isEmpty());
        String signedIn = app.getJwtToken();
        server.setJwtLifetime(Duration.ofSeconds(1));
        KAuthHelper_.getInstance_(app).refreshAuthenticationToken(null);
        waitFor(() -> !app.getJwtToken().equals(signedIn));
        String expired = app.getJwtToken();
        Thread.sleep(1500);
        server.setJwtLifetime(Duration.ofHours(24));

        assertEquals(userId, app.getRestClient().getUserParameters(userId).getBody().getId());
        assertNotEquals(expired, app.getJwtToken());
        assertFalse(KAuthHelper_.getInstance_(app).isJwtTokenAboutToExpire());

        app.setJwtToken(expired);
        app.setJwtRefreshToken("not-a-refresh-token");
        try {
            app.getRestClient().getUserParameters(userId);
        } catch (Exception refused) {
            // the request itself stays refused (401)
        }
        // the refused refresh token is dropped and the log-out starts (it ends once the push token
        // is unregistered, which needs the push service's stand-in)
        waitFor(() -> app.getJwtRefreshToken().isEmpty());
    }
}
