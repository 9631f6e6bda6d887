/*
 * Records a short video from the device camera through the m4m capture pipeline, shows a live
 * OpenGL preview with a selectable colour effect, and then opens VideoEditFragment with the
 * recorded file. start() picks the camera by facing, opens and sizes it, builds the CameraCapture,
 * fills the effect list and starts the preview; stop() tears these down in reverse, and onPause
 * and onResume drive that pair. Pressing the progress wheel starts recording and releasing it
 * stops it, but not before three seconds; a full wheel also stops it. The library reports back
 * through the IProgressListener callbacks on the UI thread, which set recordStarted and update the
 * screen. AllEffects is one IVideoEffect given to the pipeline that forwards each frame to the
 * effect that is currently active.
 */
package com.lantatia.tvshowtime.fragment;

import android.animation.Animator;
import android.content.res.Resources;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.dialog.EffectsSelectionDialogFragment;
import com.lantatia.tvshowtime.dialog.EffectsSelectionDialogFragment_;
import com.lantatia.tvshowtime.event.EffectSelectedEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.util.camerakit.AspectRatio;
import com.lantatia.tvshowtime.util.camerakit.ConstantMapper;
import com.lantatia.tvshowtime.util.camerakit.Size;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.m4m.CameraCapture;
import org.m4m.IProgressListener;
import org.m4m.IVideoEffect;
import org.m4m.VideoFormat;
import org.m4m.android.AndroidMediaObjectFactory;
import org.m4m.android.AudioFormatAndroid;
import org.m4m.android.VideoFormatAndroid;
import org.m4m.android.graphics.VideoEffect;
import org.m4m.domain.FileSegment;
import org.m4m.domain.IPreview;
import org.m4m.domain.Resolution;
import org.m4m.domain.graphics.TextureRenderer;
import org.m4m.effects.GrayScaleEffect;
import org.m4m.effects.InverseEffect;
import org.m4m.effects.MuteAudioEffect;
import org.m4m.effects.SepiaEffect;

@EFragment(R.layout.fragment_video_record)
public class VideoRecordFragment extends TZSupportFragment implements IProgressListener {
    /**
     * Leaves through the activity's back handling, so the same path runs as for the system back
     * key.
     */
    @Click
    void btClose() {
        getActivity().onBackPressed();
    }

    /**
     * Close, effects and rotate are slid out while recording and slid back in on error or resume;
     * btRecord is scaled up while recording and scaled to zero when it is done.
     */
    @ViewById
    View btClose, btEffects, btRecord, btRotate;
    @ViewById
    ProgressWheel progressRecord;
    @ViewById
    GLSurfaceView surfaceView;

    /**
     * Passed on unchanged to VideoEditFragment once recording is done.
     */
    @FragmentArg @InstanceState
    Parcelable episodeParcel;
    @FragmentArg @InstanceState
    Integer showId, episodeId;
    /**
     * Played on the rotate button before the camera facing is toggled.
     */
    @AnimationRes(R.anim.half_rotate_center)
    Animation halfRotateCenter;
    @AnimationRes(R.anim.slide_in_end)
    Animation slideInEnd;
    @AnimationRes(R.anim.slide_in_start)
    Animation slideInStart;
    @AnimationRes(R.anim.slide_out_end)
    Animation slideOutEnd;
    @AnimationRes(R.anim.slide_out_start)
    Animation slideOutStart;
    @EventBusGreenRobot
    EventBus bus;
    @SystemService
    InputMethodManager imm;
    /**
     * Single-thread scheduler created in init(); only scheduledFuture is ever cancelled here.
     */
    ScheduledExecutorService service;
    ScheduledFuture<?> scheduledFuture;

    /**
     * Runs before the views exist, so the output file, the handler used by AllEffects and the
     * CameraInfo reused by setFacing are all ready before initViews() calls start().
     */
    @AfterInject
    void init() {
        service = Executors.newSingleThreadScheduledExecutor();
        // Every recording goes to this one file in the app's external files folder, so a new
        // recording replaces the last.
        targetFile = new File(getContext().getExternalFilesDir(null), "video-capture.mp4");
        // AllEffects.applyEffect sends one empty message here per rendered frame; the handler only
        // passes it to the default handling.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        mCameraInfo = new Camera.CameraInfo();
    }

    /**
     * Opens the camera at once and wires the wheel both as the record button and as the length
     * limit.
     */
    @AfterViews
    void initViews() {
        start();
        // The wheel's fill speed sets the longest possible recording, because the callback below
        // stops recording when the fill reaches 1.
        progressRecord.setSpinSpeed(0.2f / 3f);
        progressRecord.setCallback(new ProgressWheel.ProgressCallback() {
            @Override
            public void onProgressUpdate(float progress) {
                // startRecord() sets the target progress to 1, so this fires once the animated
                // fill has caught up.
                if(progress >= 1) {
                    stopRecord();
                }
            }
        });
        progressRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true below keeps the gesture, so the UP event reaches this listener
                // after the DOWN.
                final int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // touchStarted blocks a second start while recording; onPause and onError
                    // reset it.
                    if(!touchStarted) {
                        touchStarted = true;
                        startRecord();
                    }
                }
                else if(action == MotionEvent.ACTION_UP) {
                    if(touchStarted) {
                        // The difference is treated as seconds, since the remainder below is
                        // multiplied by 1000 for the milliseconds postDelayed expects.
                        final long timer = (TZUtils.getTimestamp() - startTime);
                        if(startTime != 0 && timer >= 3) {
                            stopRecord();
                        } else {
                            // Keep recording until at least three seconds have been captured
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    stopRecord();
                                }
                            };
                            // For example, a release after 1 second posts the stop for (3 - 1) *
                            // 1000 = 2000 ms later; onPause removes this runnable if the fragment
                            // pauses first.
                            progressRecord.postDelayed(runnable, (3 - timer) * 1000);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Both flags are saved with the instance state; recordStarted is set only once the library
     * reports the media has started, not when the button is pressed.
     */
    @InstanceState
    boolean touchStarted = false;
    @InstanceState
    boolean recordStarted = false;
    /**
     * Set on press and set again in onMediaStart, so the three-second minimum counts from when
     * media really started; stays 0 before any recording.
     */
    private long startTime = 0;
    /**
     * Pending delayed stop, kept so onPause can cancel it.
     */
    private Runnable runnable;

    /**
     * Order matters: the camera must exist before the preview is built on it, and the factory
     * before the capture pipeline. The effect list is filled after AllEffects is added to the
     * pipeline, which works because the pipeline holds the same object.
     */
    void start() {
        // With the camera still closed this only picks mCameraId; setFacing restarts only an open
        // camera.
        setFacing(mFacing);
        createCamera();
        {
            factory = new AndroidMediaObjectFactory(getContext());
            createCapturePipeline();
            configureEffects(factory);
            createPreview();
            // Needs the preview from the line above, since it reapplies the saved active effect to
            // it.
            restoreSettings();
        }
    }

    /**
     * Reverse of start(): the active effect is saved first so the next start() can restore it, and
     * the preview is stopped before the camera it uses is released.
     */
    void stop() {
        saveSettings();

        {
            destroyPreview();
            destroyCapturePipeline();
        }

        destroyCamera();
    }

    /**
     * Maps the facing value, looks for the first camera with that facing and stores its id; if the
     * mapping gives -1 nothing changes. mFacing is only updated when a matching camera exists, so
     * a request for a missing camera leaves mFacing as it was and no restart happens. An open
     * camera is rebuilt by stop() and start() so the new id takes effect.
     */
    void setFacing(int facing) {
        final int internalFacing = new ConstantMapper.Facing(facing).map();
        if (internalFacing == -1) {
            return;
        }
        final int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, mCameraInfo);
            if (mCameraInfo.facing == internalFacing) {
                mCameraId = i;
                mFacing = facing;
                break;
            }
        }
        if (mFacing == facing && isCameraOpened()) {
            stop();
            start();
        }
    }

    /**
     * Lazily picks and caches the largest picture size, in Size ordering, whose ratio equals the
     * last common aspect ratio; with no common ratio the largest size is taken unfiltered. The
     * cache is cleared in destroyCamera(), and null is returned if no camera parameters exist yet.
     */
    Size getCaptureResolution() {
        if (mCaptureSize == null && mCameraParameters != null) {
            TreeSet<Size> sizes = new TreeSet<>();
            for (Camera.Size size : mCameraParameters.getSupportedPictureSizes()) {
                sizes.add(new Size(size.width, size.height));
            }
            TreeSet<AspectRatio> aspectRatios = findCommonAspectRatios(mCameraParameters.getSupportedPreviewSizes(), mCameraParameters.getSupportedPictureSizes());
            AspectRatio targetRatio = aspectRatios.size() > 0 ? aspectRatios.last() : null;
            // The loop stops as soon as mCaptureSize is set, so the first match walking down from
            // the largest size wins.
            for (Iterator<Size> it = sizes.descendingIterator(); it.hasNext() && mCaptureSize == null; ) {
                Size size = it.next();
                if (targetRatio == null || targetRatio.matches(size)) {
                    mCaptureSize = size;
                }
            }
        }
        return mCaptureSize;
    }

    /**
     * Same choice as getCaptureResolution() but over the supported preview sizes, using the same
     * target ratio so preview and capture frames share a shape.
     */
    Size getPreviewResolution() {
        if (mPreviewSize == null && mCameraParameters != null) {
            List<Camera.Size> previewSizes = mCameraParameters.getSupportedPreviewSizes();
            TreeSet<Size> sizes = new TreeSet<>();
            for (Camera.Size size : previewSizes) {
                sizes.add(new Size(size.width, size.height));
            }
            TreeSet<AspectRatio> aspectRatios = findCommonAspectRatios(mCameraParameters.getSupportedPreviewSizes(), mCameraParameters.getSupportedPictureSizes());
            AspectRatio targetRatio = aspectRatios.size() > 0 ? aspectRatios.last() : null;
            for (Iterator<Size> it = sizes.descendingIterator(); it.hasNext() && mPreviewSize == null; ) {
                Size size = it.next();
                if (targetRatio == null || targetRatio.matches(size)) {
                    mPreviewSize = size;
                }
            }
        }
        return mPreviewSize;
    }

    boolean isCameraOpened() {
        return mCamera != null;
    }

    /**
     * Reopening releases the old camera first, since only one Camera instance is held at a time.
     */
    private void createCamera() {
        if (isCameraOpened()) destroyCamera();

        mCamera = Camera.open(mCameraId);
        // adjustCameraParameters() needs these parameters in place, as the size getters return
        // null without them.
        mCameraParameters = mCamera.getParameters();
        adjustCameraParameters();
    }

    /**
     * Worked example with mDisplayOrientation 0: a back camera with orientation 90 gives preview
     * 90 and capture 90, so display orientation 0; a front camera with orientation 270 gives
     * preview (270 + 360 + 180) % 360 = 90 and capture (90 + 180 + 720) % 360 = 270, so display
     * orientation 180.
     */
    private void adjustCameraParameters() {
        mCameraParameters.setPreviewSize(getPreviewResolution().getWidth(), getPreviewResolution().getHeight());
        mCameraParameters.setPictureSize(getCaptureResolution().getWidth(), getCaptureResolution().getHeight());
        int displayOrientation = (calculateCaptureRotation() - calculatePreviewRotation() + 360) % 360;
        mCamera.setDisplayOrientation(displayOrientation);
        // Nothing set on mCameraParameters reaches the camera until this call.
        mCamera.setParameters(mCameraParameters);
    }

    /**
     * Returns the aspect ratios found both among preview sizes large enough to cover the screen
     * and among picture sizes, sorted by AspectRatio ordering; it may be empty.
     */
    private TreeSet<AspectRatio> findCommonAspectRatios(List<Camera.Size> previewSizes, List<Camera.Size> pictureSizes) {
        Set<AspectRatio> previewRatios = new HashSet<>();
        for (Camera.Size size : previewSizes) {
            // Camera sizes are compared crosswise with the display, width against screen height
            // and height against screen width, so sizes reported in landscape are checked against
            // a portrait screen.
            if(size.width >= Resources.getSystem().getDisplayMetrics().heightPixels &&
                    size.height >= Resources.getSystem().getDisplayMetrics().widthPixels)
                previewRatios.add(AspectRatio.of(size.width, size.height));
        }
        Set<AspectRatio> pictureRatios = new HashSet<>();
        for (Camera.Size size : pictureSizes) {
            pictureRatios.add(AspectRatio.of(size.width, size.height));
        }
        TreeSet<AspectRatio> commonRatios = new TreeSet<>();
        for (Iterator<AspectRatio> it = previewRatios.iterator(); it.hasNext(); ) {
            AspectRatio ratio = it.next();
            if (pictureRatios.contains(ratio)) {
                commonRatios.add(ratio);
            }
        }
        return commonRatios;
    }

    /**
     * A camera that rejects autofocus throws here; the flag is then cleared so stopRecord() will
     * not try again.
     */
    private void startAutoFocus(Camera.AutoFocusCallback callback) {
        try {
            mCamera.autoFocus(callback);
        } catch (Exception e) {
            autoFocusSupported = false;
        }
    }

    /**
     * Clearing the cached sizes makes the next camera choose its own sizes rather than reuse those
     * of another camera.
     */
    private void destroyCamera() {
        mCamera.release();
        mCamera = null;
        mCameraParameters = null;
        mPreviewSize = null;
        mCaptureSize = null;
    }

    private AndroidMediaObjectFactory factory;
    /**
     * This fragment is the progress listener, so the library's start, done and error reports
     * arrive in the onMedia and onError methods below.
     */
    private void createCapturePipeline() {
        capture = new CameraCapture(factory, this);
        capture.setFillMode(fillMode);

        if (allEffects != null)
            capture.addVideoEffect(allEffects);
    }

    /**
     * Rebuilds the list in a fixed order, so an effect id is an index: 0 plain, 1 grayscale, 2
     * sepia, 3 inverse. The lock is the same one applyEffect takes, so a frame never sees the list
     * half filled.
     */
    private void configureEffects(AndroidMediaObjectFactory factory) {
        ArrayList<IVideoEffect> videoEffects = allEffects.getVideoEffects();
        synchronized (videoEffects) {
            videoEffects.clear();

            videoEffects.add(new VideoEffect(0, factory.getEglUtil()));
            videoEffects.add(new GrayScaleEffect(0, factory.getEglUtil()));
            videoEffects.add(new SepiaEffect(0, factory.getEglUtil()));
            videoEffects.add(new InverseEffect(0, factory.getEglUtil()));
        }
    }

    /**
     * Copies the active effect id into the fragment field so it outlives stop() and start(); it is
     * not part of the saved instance state.
     */
    private void saveSettings() {
        activeEffectId = allEffects.getActiveEffectId();
    }

    private void restoreSettings() {
        allEffects.setActiveEffectId(activeEffectId);
        preview.setActiveEffect(allEffects);
    }

    private void destroyCapturePipeline() {
        capture = null;
    }

    /**
     * A new GLSurfaceView replaces the reference to the injected one and is added at index 0, so
     * it is drawn beneath the layout's other children such as the buttons.
     */
    private void createPreview() {
        surfaceView = new GLSurfaceView(getContext());
        surfaceView.setDebugFlags(GLSurfaceView.DEBUG_CHECK_GL_ERROR);

        layout.addView(surfaceView, 0);
        preview = capture.createPreview(surfaceView, mCamera);
        preview.setFillMode(fillMode);

        // The capture orientation is set before the preview starts so the pipeline has it from the
        // first frame.
        int captureRotation = calculateCaptureRotation();
        capture.setOrientation(captureRotation);

        preview.start();
    }

    /**
     * Angle in degrees between the camera sensor and the display, kept in 0..359 by adding 360
     * before the modulo; the front camera gets an extra 180.
     */
    private int calculatePreviewRotation() {
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (mCameraInfo.orientation - mDisplayOrientation + 360 + 180) % 360;
        } else {
            return (mCameraInfo.orientation - mDisplayOrientation + 360) % 360;
        }
    }

    /**
     * For the front camera adds 180 plus twice the display orientation, with 720 keeping the sum
     * positive; for the back camera this is the preview rotation.
     */
    private int calculateCaptureRotation() {
        int rotation = calculatePreviewRotation();
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (rotation + 180 + mDisplayOrientation * 2 + 720) % 360;
        }
        return rotation;
    }

    /**
     * Must run while capture still exists, which is why stop() calls it before
     * destroyCapturePipeline().
     */
    private void destroyPreview() {
        preview.stop();
        preview = null;

        layout.removeView(surfaceView);
        surfaceView = null;
    }

    private Handler handler;
    private File targetFile;

    /**
     * Sets H.264 video at the encoded resolution with the bit rate, frame rate and key-frame
     * interval fields below, and AAC mono audio at 44100 Hz while recordAudio is true.
     */
    private void configureMediaStreamFormat() {
        VideoFormat videoFormat = new VideoFormatAndroid(videoMimeType, encodedResolution.width(), encodedResolution.height());
        videoFormat.setVideoBitRateInKBytes(videoBitRateInKBytes);
        videoFormat.setVideoFrameRate(videoFrameRate);
        videoFormat.setVideoIFrameInterval(videoIFrameInterval);
        capture.setTargetVideoFormat(videoFormat);

        if (recordAudio) {
            AudioFormatAndroid audioFormat = new AudioFormatAndroid(audioMimeType, audioSampleRate, audioChannelCount);
            capture.setTargetAudioFormat(audioFormat);
        }
    }

    CameraCapture capture;

    /**
     * Does nothing once the library has reported that recording started. Otherwise it hides the
     * side buttons, sliding out only those still visible so a hidden one is not animated again,
     * and starts the capture.
     */
    public void startRecord() {
        if(!recordStarted) {
            if(scheduledFuture != null
                    && !scheduledFuture.isCancelled())
                scheduledFuture.cancel(true);
            btRecord.animate().scaleX(1.2f).scaleY(1.2f).start();
            btRecord.setEnabled(false);
            if(btClose.getVisibility() == View.VISIBLE)
                btClose.startAnimation(slideOutStart);
            btClose.setVisibility(View.INVISIBLE);
            if(btEffects.getVisibility() == View.VISIBLE)
                btEffects.startAnimation(slideOutStart);
            btEffects.setVisibility(View.INVISIBLE);
            if(btRotate.getVisibility() == View.VISIBLE)
                btRotate.startAnimation(slideOutEnd);
            btRotate.setVisibility(View.INVISIBLE);
            startTime = TZUtils.getTimestamp();
            // Sets the target to full; the wheel fills towards it and its callback ends the
            // recording when it gets there.
            progressRecord.setProgress(1.0f);
            capture();
        }
    }

    /**
     * A failure to set the target file is shown as a toast, and the format is still set and
     * capture started afterwards.
     */
    private void capture() {
        try {
            capture.setTargetFile(targetFile.getAbsolutePath());
        } catch (IOException e) {
            String text = (e.getMessage() != null ? e.getMessage() : e.toString());
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
        configureMediaStreamFormat();
        capture.start();
    }

    /**
     * Ignored until onMediaStart has set recordStarted, so a stop before the media has started has
     * no effect. After stopping, the effect list is rebuilt and handed to the preview again.
     */
    public void stopRecord() {
        if(recordStarted) {
            capture.stop();
            configureEffects(factory);
            preview.setActiveEffect(allEffects);
            // The focus change only runs when autofocus support is flagged and the camera is not
            // already in auto focus mode.
            if (autoFocusSupported && !mCameraParameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                startAutoFocus(null);
                mCamera.setParameters(mCameraParameters);
            }
        }
    }

    @Override
    public void initToolbar() {
        updateToolbarTransparency(true);
        updateToolbarIcon(R.drawable.cross);
        updateToolbarVisibility(View.GONE);
    }

    /**
     * The chosen effect comes back as an EffectSelectedEvent on the event bus rather than as a
     * return value.
     */
    @Click
    void btEffects() {
        EffectsSelectionDialogFragment fragment = EffectsSelectionDialogFragment_.builder().build();
        fragment.show(activity.getSupportFragmentManager(), EffectsSelectionDialogFragment.class.getSimpleName());
    }

    /**
     * Swaps facing between the values 0 and 1; any other value is left as it is. Returns the
     * facing now in use, which stays the same if no camera has the requested facing.
     */
    public int toggleFacing() {
        switch (mFacing) {
            case 0:
                setFacing(1);
                break;
            case 1:
                setFacing(0);
                break;
        }
        return mFacing;
    }

    /**
     * The switch waits until the half-turn animation ends and is posted to the button's queue, so
     * the camera restart does not run inside the animation callback.
     */
    @Click
    void btRotate() {
        halfRotateCenter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A fragment paused during the animation has no camera open, so nothing is
                // toggled.
                if(!isResumed())
                    return;
                btRotate.post(new Runnable() {
                    @Override
                    public void run() {
                        toggleFacing();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        btRotate.startAnimation(halfRotateCenter);
    }

    /**
     * After a pause the camera is closed, so this reopens it and puts every control back to the
     * idle state; on first display the camera was already opened by initViews(), so this is
     * skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!isCameraOpened()) {
            start();
            btRecord.setScaleX(1.0f);
            btRecord.setScaleY(1.0f);
            btRecord.setEnabled(true);
            btClose.setVisibility(View.VISIBLE);
            btEffects.setVisibility(View.VISIBLE);
            btRotate.setVisibility(View.VISIBLE);
            progressRecord.setInstantProgress(0);
        }
    }

    /**
     * Cancels any pending delayed stop, stops a running recording and releases the camera, so
     * another app can use it while this fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(isCameraOpened()) {
            if(runnable != null)
                progressRecord.removeCallbacks(runnable);
            stopRecord();
            stop();
            touchStarted = false;
        }
    }

    @UiThread
    @Override
    public void onMediaStart() {
        // From here stopRecord() takes effect, and the three-second minimum counts from this
        // moment.
        recordStarted = true;
        startTime = TZUtils.getTimestamp();
    }

    @UiThread
    @Override
    public void onMediaProgress(float progress) {

    }

    @UiThread
    @Override
    public void onMediaPause() {

    }

    @UiThread
    @Override
    public void onMediaStop() {

    }

    /**
     * The recording file is complete: the record button shrinks to nothing and then
     * VideoEditFragment opens with the file's URI and the same show and episode arguments.
     */
    @UiThread
    @Override
    public void onMediaDone() {
        recordStarted = false;
        if(!isResumed())
            return;
        btRecord.animate().scaleX(0).scaleY(0).setListener(new Animator.AnimatorListener() {
            // An animator that is cancelled can report both cancel and end, so this flag makes the
            // navigation happen only once.
            private boolean handled = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A fragment that paused during the animation does not navigate.
                if(!isResumed() || handled)
                    return;
                handled = true;
                VideoEditFragment fragment = VideoEditFragment_.builder().showId(showId).episodeId(episodeId).episodeParcel(episodeParcel).uri(Uri.fromFile(targetFile)).build();
                activity.loadFragment(fragment, true, true, R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if(!isResumed() || handled)
                    return;
                handled = true;
                VideoEditFragment fragment = VideoEditFragment_.builder().showId(showId).episodeId(episodeId).episodeParcel(episodeParcel).uri(Uri.fromFile(targetFile)).build();
                activity.loadFragment(fragment, true, true, R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
        // The button and wheel are reset at once, while the animation is still running.
        btRecord.setEnabled(true);
        progressRecord.setInstantProgress(0);
    }

    /**
     * Puts the screen back to idle: button scale and state, empty wheel, side buttons slid back in
     * only where they were hidden, and touchStarted cleared so a new press can record again.
     */
    @UiThread
    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
        recordStarted = false;
        btRecord.animate().scaleX(1.0f).scaleY(1.0f).start();
        btRecord.setEnabled(true);
        progressRecord.setInstantProgress(0);
        if(btClose.getVisibility() == View.INVISIBLE)
            btClose.startAnimation(slideInStart);
        btClose.setVisibility(View.VISIBLE);
        if(btEffects.getVisibility() == View.INVISIBLE)
            btEffects.startAnimation(slideInStart);
        btEffects.setVisibility(View.VISIBLE);
        if(btRotate.getVisibility() == View.INVISIBLE)
            btRotate.startAnimation(slideInEnd);
        btRotate.setVisibility(View.VISIBLE);
        touchStarted = false;
        String text = (exception.getMessage() != null ? exception.getMessage() : exception.toString());
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The event's position is used directly as an index into the effect list (0 to 3). Selections
     * are ignored while recording, so the effect cannot change part way through a file.
     */
    @Subscribe
    public void onEffectSelectedEvent(EffectSelectedEvent event) {
        if(recordStarted)
            return;
        int position = event.getPosition();
        allEffects.setActiveEffectId(position);
        preview.setActiveEffect(allEffects);
    }

    protected final int videoFrameRate = 30;
    protected final int videoIFrameInterval = 1;
    protected final String audioMimeType = "audio/mp4a-latm";
    protected final int audioSampleRate = 44100;
    protected final int audioChannelCount = 1;
    protected final String videoMimeType = "video/avc";
    /**
     * Used by configureMediaStreamFormat() with the frame rate, key-frame interval and audio
     * values above.
     */
    protected int videoBitRateInKBytes = 2400;
    private boolean recordAudio = true;
    /**
     * Subtracted from the sensor orientation in both rotation methods.
     */
    private int mDisplayOrientation = 0;
    /**
     * Starting facing, passed through ConstantMapper.Facing to find the camera; toggleFacing()
     * flips it between 0 and 1.
     */
    private int mFacing = 1;
    /**
     * Non-null exactly while the camera is open; isCameraOpened() and the lifecycle methods rely
     * on that.
     */
    private Camera mCamera;
    private Camera.CameraInfo mCameraInfo;
    private int mCameraId;
    private Camera.Parameters mCameraParameters;
    /**
     * Caches filled by the resolution getters and cleared by destroyCamera().
     */
    private Size mCaptureSize;
    private Size mPreviewSize;
    private boolean autoFocusSupported = false;
    private IPreview preview;
    /**
     * Frame size of the encoded video, apart from the preview and picture sizes chosen for the
     * camera.
     */
    Resolution encodedResolution = new Resolution(1280, 720);

    AllEffects allEffects = new AllEffects();

    private MuteAudioEffect muteAudioEffect = new MuteAudioEffect();
    /**
     * Holds the active effect id between stop() and start(); AllEffects keeps its own separate
     * field of the same name.
     */
    private int activeEffectId = 0;

    /**
     * Crop that keeps the aspect ratio, applied to both the capture and the preview.
     */
    private TextureRenderer.FillMode fillMode = TextureRenderer.FillMode.PreserveAspectCrop;

    /**
     * One IVideoEffect that holds the real effects: start, input resolution and angle go to every
     * effect, while frames, fill mode and getAngle use only the one at activeEffectId. The effect
     * list is shared with configureEffects(), which refills it in place.
     */
    class AllEffects implements IVideoEffect {

        /**
         * Number of recent frame intervals kept in lst.
         */
        static final int window = 10;
        /**
         * Fixed segment from 0 to 0; setSegment ignores its argument, so this never changes.
         */
        private FileSegment segment = new FileSegment(0, 0);

        @Override
        public FileSegment getSegment() {
            return segment;
        }

        @Override
        public void setSegment(FileSegment segment) {
        }

        @Override
        public void start() {
            for (IVideoEffect effect : videoEffects)
                effect.start();
        }

        private long lastNanoTime;
        private long msPerFrame = 1;
        ArrayList<Long> lst = new ArrayList<>();

        /**
         * Records the time since the previous frame before drawing. As System.nanoTime is used,
         * msPerFrame holds nanoseconds, and the first value is the raw time since lastNanoTime
         * starts at 0.
         */
        @Override
        public void applyEffect(int index, long timeOffsetInNs, float[] transformMatrix) {
            long nowNanos = System.nanoTime();

            msPerFrame = nowNanos - lastNanoTime;
            lastNanoTime = nowNanos;

            synchronized (this) {
                lst.add(msPerFrame);
                // Keeps a sliding window: the eleventh entry pushes the size to 11, so the oldest
                // is removed and 10 remain.
                if (lst.size() > window)
                    lst.remove(0);
            }
            handler.sendMessage(handler.obtainMessage());

            // Same lock as configureEffects(), so a frame is never drawn with the list cleared or
            // half rebuilt.
            synchronized (videoEffects) {
                // activeEffectId here is this class's own field, not the fragment's; it must be a
                // valid index into the list, 0 to 3 after configureEffects().
                videoEffects.get(activeEffectId).applyEffect(index, timeOffsetInNs, transformMatrix);
            }
        }

        @Override
        public void setInputResolution(Resolution resolution) {
            for (IVideoEffect effect : videoEffects)
                effect.setInputResolution(resolution);
        }

        /**
         * Only the active effect gets the fill mode; the null checks cover a null slot in the
         * list.
         */
        @Override
        public void setFillMode(TextureRenderer.FillMode fillMode) {
            IVideoEffect effect = videoEffects.get(activeEffectId);
            if (effect != null) {
                effect.setFillMode(fillMode);
            }
        }

        @Override
        public TextureRenderer.FillMode getFillMode() {
            IVideoEffect effect = videoEffects.get(activeEffectId);
            return (effect != null) ? effect.getFillMode() : null;
        }

        @Override
        public void setAngle(int angleInDegrees) {
            for (IVideoEffect effect : videoEffects)
                effect.setAngle(angleInDegrees);
        }

        @Override
        public int getAngle() {
            return videoEffects.get(activeEffectId).getAngle();
        }

        /**
         * Takes effect on the next frame drawn; restoreSettings() and onEffectSelectedEvent() call
         * it.
         */
        public void setActiveEffectId(int activeEffectId) {
            this.activeEffectId = activeEffectId;
        }

        public int getActiveEffectId() {
            return activeEffectId;
        }

        /**
         * Returns the live list, not a copy, so configureEffects() changes the effects the
         * pipeline draws with.
         */
        public ArrayList<IVideoEffect> getVideoEffects() {
            return videoEffects;
        }

        private int activeEffectId;
        private ArrayList<IVideoEffect> videoEffects = new ArrayList<>();
    }
}
