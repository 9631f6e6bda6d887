package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lantatia.tvshowtime.activity.KMainActivity_;

import org.junit.Test;

/** A start with a user who signed up and signed in on the welcome screen: the main tabs (the README's start command). */
public class SignedInStartTest extends AppHost {

    @Test
    public void aSignedInUserSeesTheMainTabs() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "reader1"); // what the welcome screen's Dart side does, then the hand-back to native code

        Activity first = launch();
        System.out.println(describe(first));
        assertEquals(KMainActivity_.class, first.getClass());
    }
}
