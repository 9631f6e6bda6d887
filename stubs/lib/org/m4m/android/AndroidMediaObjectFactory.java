// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// Gives the media objects their Android context and the GL helper the effects are built with.
package org.m4m.android;

import android.content.Context;

import org.m4m.domain.graphics.IEglUtil;

public class AndroidMediaObjectFactory {
    private static final IEglUtil EGL_UTIL = new IEglUtil() {
    };

    private final Context context;

    public AndroidMediaObjectFactory(Context context) {
        this.context = context;
    }

    public IEglUtil getEglUtil() {
        return EGL_UTIL;
    }

    public Context getContext() {
        return context;
    }
}
