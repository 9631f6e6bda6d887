// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// Reads a media file's duration, audio and video formats and rotation with the platform's
// MediaExtractor and MediaMetadataRetriever.
package org.m4m;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import org.m4m.android.AndroidMediaObjectFactory;
import org.m4m.android.AudioFormatAndroid;
import org.m4m.android.VideoFormatAndroid;

import java.io.IOException;

public class MediaFileInfo {
    private final AndroidMediaObjectFactory factory;
    private long durationInMicroSec;
    private AudioFormat audioFormat;
    private VideoFormat videoFormat;
    private int rotation;

    public MediaFileInfo(AndroidMediaObjectFactory factory) {
        this.factory = factory;
    }

    public void setUri(Uri uri) throws IOException {
        Context context = factory.getContext();
        android.net.Uri source = MediaComposer.toAndroidUri(uri);
        long duration = 0;
        AudioFormat audio = null;
        VideoFormat video = null;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(context, source, null);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    duration = Math.max(duration, format.getLong(MediaFormat.KEY_DURATION));
                }
                if (mime == null) {
                    continue;
                }
                if (video == null && mime.startsWith("video/")) {
                    video = new VideoFormatAndroid(mime, format.getInteger(MediaFormat.KEY_WIDTH),
                            format.getInteger(MediaFormat.KEY_HEIGHT));
                } else if (audio == null && mime.startsWith("audio/")) {
                    audio = new AudioFormatAndroid(mime, format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                            format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                }
            }
        } finally {
            extractor.release();
        }
        int degrees = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, source);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (value != null) {
                degrees = Integer.parseInt(value.trim());
            }
        } catch (RuntimeException e) {
            degrees = 0;
        } finally {
            retriever.release();
        }
        durationInMicroSec = duration;
        audioFormat = audio;
        videoFormat = video;
        rotation = degrees;
    }

    public long getDurationInMicroSec() {
        return durationInMicroSec;
    }

    /** Null when the file has no audio track. */
    public AudioFormat getAudioFormat() {
        return audioFormat;
    }

    /** Null when the file has no video track. */
    public VideoFormat getVideoFormat() {
        return videoFormat;
    }

    public int getRotation() {
        return rotation;
    }
}
