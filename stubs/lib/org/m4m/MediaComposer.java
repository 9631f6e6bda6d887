// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// Composes media files into a target file. No transcoding happens here: start copies the first
// source file to the target unchanged (formats and effects are kept but not applied), reporting
// start, progress and done (or the error) to the listener from a background thread.
package org.m4m;

import android.content.Context;

import org.m4m.android.AndroidMediaObjectFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaComposer {
    private final AndroidMediaObjectFactory factory;
    private final IProgressListener listener;
    private final List<Uri> sources = new ArrayList<>();
    private final List<IVideoEffect> videoEffects = new ArrayList<>();
    private String targetPath;
    private int targetRotation;
    private VideoFormat sourceVideoFormat;
    private VideoFormat targetVideoFormat;
    private AudioFormat targetAudioFormat;
    private volatile boolean stopped;

    public MediaComposer(AndroidMediaObjectFactory factory, IProgressListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    public void addSourceFile(Uri uri) throws IOException {
        sources.add(uri);
    }

    public void setTargetFile(String path, int rotation) throws IOException {
        this.targetPath = path;
        // The rotation is only stored, and the copy keeps the source file's own rotation, whereas
        // m4m applies it as the orientation of the file it writes.
        this.targetRotation = rotation;
    }

    public void setSourceVideoFormat(VideoFormat format) {
        this.sourceVideoFormat = format;
    }

    public void setTargetVideoFormat(VideoFormat format) {
        this.targetVideoFormat = format;
    }

    public void setTargetAudioFormat(AudioFormat format) {
        this.targetAudioFormat = format;
    }

    public void addVideoEffect(IVideoEffect effect) {
        videoEffects.add(effect);
    }

    public void start() {
        if (sources.isEmpty() || targetPath == null) {
            throw new IllegalStateException("A source file and a target file must be set before start");
        }
        stopped = false;
        final Uri source = sources.get(0);
        final File target = new File(targetPath);
        Thread worker = new Thread(() -> {
            listener.onMediaStart();
            try {
                copy(factory.getContext(), source, target);
                if (stopped) {
                    listener.onMediaStop();
                } else {
                    listener.onMediaDone();
                }
            } catch (Exception e) {
                listener.onError(e);
            }
        }, "MediaComposer");
        worker.start();
    }

    public void stop() {
        stopped = true;
    }

    private void copy(Context context, Uri source, File target) throws IOException {
        android.net.Uri uri = toAndroidUri(source);
        long total = -1;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            total = new File(uri.getPath()).length();
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + source.getString());
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            long copied = 0;
            float reported = 0f;
            int n;
            while (!stopped && (n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
                copied += n;
                if (total > 0) {
                    float progress = Math.min(1f, (float) copied / total);
                    if (progress - reported >= 0.01f) {
                        reported = progress;
                        listener.onMediaProgress(progress);
                    }
                }
            }
        }
        if (!stopped) {
            listener.onMediaProgress(1f);
        }
    }

    /** A path without a scheme is read as a file. */
    static android.net.Uri toAndroidUri(Uri uri) {
        String value = uri.getString();
        android.net.Uri parsed = android.net.Uri.parse(value);
        return parsed.getScheme() == null ? android.net.Uri.fromFile(new File(value)) : parsed;
    }
}
