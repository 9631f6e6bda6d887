// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// An audio effect that stands for silencing the sound track.
package org.m4m.effects;

public class MuteAudioEffect {
    public MuteAudioEffect() {
    }
}
