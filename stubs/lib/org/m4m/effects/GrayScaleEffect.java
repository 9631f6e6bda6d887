// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// Stands for a grey-scale video effect; like every effect here it draws nothing.
package org.m4m.effects;

import org.m4m.android.graphics.VideoEffect;
import org.m4m.domain.graphics.IEglUtil;

public class GrayScaleEffect extends VideoEffect {
    public GrayScaleEffect(int angle, IEglUtil eglUtil) {
        super(angle, eglUtil);
    }
}
