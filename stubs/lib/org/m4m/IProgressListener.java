// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// Told how a capture or a composition goes.
package org.m4m;

public interface IProgressListener {
    void onMediaStart();

    void onMediaProgress(float progress);

    void onMediaDone();

    void onMediaPause();

    void onMediaStop();

    void onError(Exception exception);
}
