// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// A camera preview: its effect, fill mode, start and stop.
package org.m4m.domain;

import org.m4m.IVideoEffect;
import org.m4m.domain.graphics.TextureRenderer;

public interface IPreview {
    void setActiveEffect(IVideoEffect effect);

    void setFillMode(TextureRenderer.FillMode fillMode);

    void start();

    void stop();
}
