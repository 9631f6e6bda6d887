// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// A video effect: where it applies, its input size, fill mode and angle, and the per-frame call.
package org.m4m;

import org.m4m.domain.FileSegment;
import org.m4m.domain.Resolution;
import org.m4m.domain.graphics.TextureRenderer;

public interface IVideoEffect {
    FileSegment getSegment();

    void setSegment(FileSegment segment);

    void start();

    void applyEffect(int inputTextureId, long timeProgress, float[] transformMatrix);

    void setInputResolution(Resolution resolution);

    void setFillMode(TextureRenderer.FillMode fillMode);

    TextureRenderer.FillMode getFillMode();

    void setAngle(int degrees);

    int getAngle();
}
