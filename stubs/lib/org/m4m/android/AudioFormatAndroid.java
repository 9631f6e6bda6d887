// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// An audio format built from a MIME type, a sample rate and a channel count.
package org.m4m.android;

import org.m4m.AudioFormat;

public class AudioFormatAndroid extends AudioFormat {
    public AudioFormatAndroid(String mimeType, int sampleRate, int channelCount) {
        super(mimeType, sampleRate, channelCount);
    }
}
