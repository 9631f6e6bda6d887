package com.lantatia.tvshowtime;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.auth0.android.jwt.JWT;

import org.junit.Test;

/** Refreshing the JWT: the legacy access token is traded for a refresh token, then for a JWT the server signed. */
public class JwtRefreshTest extends AppHost {

    @Test
    public void anAnonymousUserGetsARefreshTokenAndAJwt() throws Exception {
        TVShowTimeApplication app = startApp();
        KAuthHelper_.getInstance_(app).refreshAuthenticationToken(null);
        waitFor(() -> app.getJwtToken() != null && !app.getJwtToken().isEmpty());
        assertNotEquals(app.getAccessToken(), app.getJwtRefreshToken());
        assertTrue(new JWT(app.getJwtToken()).getExpiresAt().getTime() > System.currentTimeMillis());
    }
}
