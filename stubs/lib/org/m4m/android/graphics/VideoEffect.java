// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// A video effect that keeps its settings; no frame is drawn here, so applying it changes nothing.
package org.m4m.android.graphics;

import org.m4m.IVideoEffect;
import org.m4m.domain.FileSegment;
import org.m4m.domain.Resolution;
import org.m4m.domain.graphics.IEglUtil;
import org.m4m.domain.graphics.TextureRenderer;

public class VideoEffect implements IVideoEffect {
    private final IEglUtil eglUtil;
    private int angle;
    private FileSegment segment = new FileSegment(0, 0);
    private Resolution inputResolution;
    private TextureRenderer.FillMode fillMode = TextureRenderer.FillMode.PreserveAspectCrop;

    public VideoEffect(int angle, IEglUtil eglUtil) {
        this.angle = angle;
        this.eglUtil = eglUtil;
    }

    @Override
    public FileSegment getSegment() {
        return segment;
    }

    @Override
    public void setSegment(FileSegment segment) {
        this.segment = segment;
    }

    @Override
    public void start() {
    }

    @Override
    public void applyEffect(int inputTextureId, long timeProgress, float[] transformMatrix) {
    }

    @Override
    public void setInputResolution(Resolution resolution) {
        this.inputResolution = resolution;
    }

    @Override
    public void setFillMode(TextureRenderer.FillMode fillMode) {
        this.fillMode = fillMode;
    }

    @Override
    public TextureRenderer.FillMode getFillMode() {
        return fillMode;
    }

    @Override
    public void setAngle(int degrees) {
        this.angle = degrees;
    }

    @Override
    public int getAngle() {
        return angle;
    }
}
