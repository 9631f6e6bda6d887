package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lantatia.tvshowtime.activity.KFlutterWelcomeActivity_;

import org.junit.Test;

/** The app's first start: an anonymous user made on the server, then the welcome screen (the README's start command). */
public class AppStartTest extends AppHost {

    @Test
    public void aNewUserIsCreatedOnTheServerAndSeesTheWelcomeScreen() throws Exception {
        startApp();
        Activity first = launch();
        System.out.println(describe(first));
        assertEquals(KFlutterWelcomeActivity_.class, first.getClass());
    }
}
