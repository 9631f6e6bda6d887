// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// Camera recording into a target file. No encoder runs here: the preview is a GL view cleared to
// black, and start/stop only report start, stop and done to the listener (nothing is written).
package org.m4m;

import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import org.m4m.android.AndroidMediaObjectFactory;
import org.m4m.domain.IPreview;
import org.m4m.domain.graphics.TextureRenderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraCapture {
    private final AndroidMediaObjectFactory factory;
    private final IProgressListener listener;
    private final List<IVideoEffect> videoEffects = new ArrayList<>();
    private TextureRenderer.FillMode fillMode = TextureRenderer.FillMode.PreserveAspectCrop;
    private int orientation;
    private VideoFormat targetVideoFormat;
    private AudioFormat targetAudioFormat;
    private String targetPath;
    private boolean started;

    public CameraCapture(AndroidMediaObjectFactory factory, IProgressListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    public void setFillMode(TextureRenderer.FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void addVideoEffect(IVideoEffect effect) {
        videoEffects.add(effect);
    }

    /** Must be called once the view is in its layout and before its surface exists. */
    public IPreview createPreview(final GLSurfaceView surfaceView, final Camera camera) {
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                GLES20.glClearColor(0f, 0f, 0f, 1f);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GLES20.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
        });
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        return new IPreview() {
            private IVideoEffect activeEffect;
            private TextureRenderer.FillMode previewFillMode = fillMode;

            @Override
            public void setActiveEffect(IVideoEffect effect) {
                // The effect is only stored: the black preview never draws it, whereas m4m renders
                // the camera frames through the active effect.
                activeEffect = effect;
            }

            @Override
            public void setFillMode(TextureRenderer.FillMode mode) {
                previewFillMode = mode;
            }

            @Override
            public void start() {
                surfaceView.onResume();
            }

            @Override
            public void stop() {
                surfaceView.onPause();
            }
        };
    }

    public void setOrientation(int degrees) {
        this.orientation = degrees;
    }

    public void setTargetVideoFormat(VideoFormat format) {
        this.targetVideoFormat = format;
    }

    public void setTargetAudioFormat(AudioFormat format) {
        this.targetAudioFormat = format;
    }

    public void setTargetFile(String path) throws IOException {
        this.targetPath = path;
    }

    public void start() {
        started = true;
        listener.onMediaStart();
    }

    public void stop() {
        if (started) {
            started = false;
            listener.onMediaStop();
            listener.onMediaDone();
        }
    }
}
