// Stand-in for Tooltip (fenchtose) (not served by any registry).
// How a Tooltip appears and goes: its type (NONE, FADE, REVEAL, SCALE, SCALE_AND_FADE) and duration.
package com.fenchtose.tooltip;

public class TooltipAnimation {
    static final int NONE = 0;
    static final int FADE = 1;
    static final int REVEAL = 2;
    static final int SCALE = 3;
    static final int SCALE_AND_FADE = 4;

    final int type;
    final int duration;

    public TooltipAnimation(int type, int duration) {
        this.type = type;
        this.duration = duration;
    }
}
