// Stand-in for the Cast Companion Library 2.x (not served by any registry).
// The video cast manager with no cast device ever found: it is never connected, so it keeps its
// settings and listeners, remembers the media it is given, and sends nothing.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArraySet;

public class VideoCastManager extends BaseCastManager {

    public enum VolumeType {
        STREAM,
        DEVICE
    }

    private static VideoCastManager instance;

    /**
     * Listeners are only kept: with no connection, nothing in this stub ever calls them.
     */
    private final CopyOnWriteArraySet<VideoCastConsumerImpl> consumers = new CopyOnWriteArraySet<>();
    private final RemoteMediaPlayer remoteMediaPlayer = new RemoteMediaPlayer();
    private MediaInfo mediaInfo;
    private long position;
    private boolean stopOnDisconnect;
    private VolumeType volumeType = VolumeType.STREAM;
    private int uiCounter;

    /**
     * Creates the manager on first use, unlike the library, which throws until the manager has
     * been initialized.
     */
    public static synchronized VideoCastManager getInstance() {
        if (instance == null) {
            instance = new VideoCastManager();
        }
        return instance;
    }

    /** The menu's own item for the route button, shown as it is. */
    public MenuItem addMediaRouterButton(Menu menu, int menuResourceId) {
        return menu.findItem(menuResourceId);
    }

    public void reconnectSessionIfPossible(int timeoutInSeconds) {
    }

    public boolean isConnected() {
        return false;
    }

    public void sendDataMessage(String message) {
    }

    public void addVideoCastConsumer(VideoCastConsumerImpl listener) {
        if (listener != null) {
            consumers.add(listener);
        }
    }

    public void removeVideoCastConsumer(VideoCastConsumerImpl listener) {
        if (listener != null) {
            consumers.remove(listener);
        }
    }

    /**
     * Only counts; the library also starts and stops route discovery as this count changes.
     */
    public synchronized void incrementUiCounter() {
        uiCounter++;
    }

    public synchronized void decrementUiCounter() {
        if (uiCounter > 0) {
            uiCounter--;
        }
    }

    /**
     * Only records the media and start position, ignoring autoPlay and customData; the library's
     * loadMedia requires a connected device.
     */
    public synchronized void loadMedia(MediaInfo media, boolean autoPlay, int position, JSONObject customData) {
        this.mediaInfo = media;
        this.position = position;
    }

    public synchronized MediaInfo getRemoteMediaInformation() {
        return mediaInfo;
    }

    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return remoteMediaPlayer;
    }

    public synchronized long getMediaDuration() {
        return mediaInfo != null ? mediaInfo.getStreamDuration() : 0;
    }

    public synchronized long getCurrentMediaPosition() {
        return position;
    }

    public String getDeviceName() {
        return null;
    }

    public synchronized void play(int position) {
        this.position = position;
    }

    public void pause() {
    }

    public synchronized void seek(int position) {
        this.position = position;
    }

    public void adjustVolume(double delta) {
    }

    public synchronized void setStopOnDisconnect(boolean stopOnExit) {
        this.stopOnDisconnect = stopOnExit;
    }

    public synchronized void setVolumeType(VolumeType volumeType) {
        this.volumeType = volumeType;
    }
}
