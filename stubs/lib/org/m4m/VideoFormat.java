// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// A video stream's format: MIME type, frame size and the encoder settings.
package org.m4m;

import org.m4m.domain.Resolution;

public abstract class VideoFormat {
    private final String mimeType;
    private final Resolution frameSize;
    private int bitRateInKBytes;
    private int frameRate;
    private int iFrameInterval;

    protected VideoFormat(String mimeType, int width, int height) {
        this.mimeType = mimeType;
        this.frameSize = new Resolution(width, height);
    }

    public String getMimeType() {
        return mimeType;
    }

    public Resolution getVideoFrameSize() {
        return frameSize;
    }

    public void setVideoBitRateInKBytes(int bitRate) {
        this.bitRateInKBytes = bitRate;
    }

    public void setVideoFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setVideoIFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
    }
}
