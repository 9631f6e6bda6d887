// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// An audio stream's format: MIME type, sample rate, channels and the encoder settings.
package org.m4m;

public abstract class AudioFormat {
    private final String mimeType;
    private final int sampleRateInHz;
    private final int channelCount;
    private int bitrateInBytes;
    private int profile;

    protected AudioFormat(String mimeType, int sampleRateInHz, int channelCount) {
        this.mimeType = mimeType;
        this.sampleRateInHz = sampleRateInHz;
        this.channelCount = channelCount;
    }

    public int getAudioSampleRateInHz() {
        return sampleRateInHz;
    }

    public int getAudioChannelCount() {
        return channelCount;
    }

    public void setAudioBitrateInBytes(int bitrate) {
        this.bitrateInBytes = bitrate;
    }

    public void setAudioProfile(int profile) {
        this.profile = profile;
    }
}
