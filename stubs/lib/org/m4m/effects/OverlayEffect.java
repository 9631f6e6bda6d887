// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// A video effect whose overlay is painted by drawCanvas; no frame is drawn here, so it is not called.
package org.m4m.effects;

import android.graphics.Canvas;

import org.m4m.android.graphics.VideoEffect;
import org.m4m.domain.graphics.IEglUtil;

public abstract class OverlayEffect extends VideoEffect {
    public OverlayEffect(int angle, IEglUtil eglUtil) {
        super(angle, eglUtil);
    }

    protected abstract void drawCanvas(Canvas canvas);
}
