/*
 * Lets the user decorate a picked video with freehand drawing, image stickers, text and an
 * optional episode screencap, then burns those overlays into a re-encoded MP4 that is either saved
 * to the device or uploaded. The source is read once for duration, formats and frame size, and
 * loops in an ExoPlayer while the user edits. The selectedTool value, assigned only in
 * updateEditingTool, decides which buttons and controls are shown, while the tool buttons lock
 * either the drawing layer or the sticker layer so only one takes touches. Save and Next both call
 * startTranscode, which sets isSaving before the MediaComposer is built because the overlay effect
 * reads it, and the composer then reports back through the IProgressListener callbacks.
 * onMediaDone either hands the file to TZIntent for saving or fast-starts and uploads it in the
 * background, and uploadDone restores the buttons on the UI thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaCodecInfo;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.snackbar.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.crashlytics.android.Crashlytics;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.JsonObject;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.team.uptech.motionviews.utils.FontProvider;
import com.team.uptech.motionviews.viewmodel.Font;
import com.team.uptech.motionviews.viewmodel.Layer;
import com.team.uptech.motionviews.viewmodel.TextLayer;
import com.team.uptech.motionviews.widget.MotionView;
import com.team.uptech.motionviews.widget.entity.ImageEntity;
import com.team.uptech.motionviews.widget.entity.MotionEntity;
import com.team.uptech.motionviews.widget.entity.TextEntity;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.dialog.ScreencapsSelectionDialogFragment;
import com.lantatia.tvshowtime.dialog.ScreencapsSelectionDialogFragment_;
import com.lantatia.tvshowtime.dialog.StickersSelectionDialogFragment;
import com.lantatia.tvshowtime.dialog.StickersSelectionDialogFragment_;
import com.lantatia.tvshowtime.event.DismissDialogEvent;
import com.lantatia.tvshowtime.event.ScreencapSelectedEvent;
import com.lantatia.tvshowtime.event.StickerSelectedEvent;
import com.lantatia.tvshowtime.event.UserVideoCreatedEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestScreencap;
import com.lantatia.tvshowtime.model.RestUserVideo;
import com.lantatia.tvshowtime.rest.PostUserVideo;
import com.lantatia.tvshowtime.rest.RestSticker;
import com.lantatia.tvshowtime.util.FontUtil;
import com.lantatia.tvshowtime.util.ImageUtils;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.util.effects.ImageOverlayEffect;
import com.lantatia.tvshowtime.view.DraggableHolderView;
import com.lantatia.tvshowtime.view.DrawingView;
import com.lantatia.tvshowtime.view.HorizontalSlideColorPicker;
import com.lantatia.tvshowtime.view.StrokedEditText;
import com.lantatia.tvshowtime.widget.VerticalSeekBar;

import java.io.File;
import java.io.IOException;

import net.ypresto.qtfaststart.QtFastStart;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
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
import org.m4m.AudioFormat;
import org.m4m.IProgressListener;
import org.m4m.IVideoEffect;
import org.m4m.MediaComposer;
import org.m4m.MediaFileInfo;
import org.m4m.Uri;
import org.m4m.VideoFormat;
import org.m4m.android.AndroidMediaObjectFactory;
import org.m4m.android.AudioFormatAndroid;
import org.m4m.android.VideoFormatAndroid;
import org.m4m.domain.FileSegment;
import org.parceler.Parcels;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * AndroidAnnotations fragment that also acts as the MediaComposer progress listener, so start,
 * progress, completion and error reports of a transcode arrive in the onMedia and onError methods
 * at the end of this class.
 */
@EFragment(R.layout.fragment_video_edit)
public class VideoEditFragment extends TZSupportFragment implements IProgressListener {

    /**
     * Duration handed to draggableHolderView.animateDeletingSticker when a sticker is dropped on
     * the trash can.
     */
    public static final int DELETE_ANIMATION_DURATION = 200;
    /**
     * Replaced with a new instance by each transcode call; configureVideoEffect reads its EGL
     * helper, so it has to be set before setTranscodeParameters runs.
     */
    protected AndroidMediaObjectFactory factory;
    protected MediaComposer mediaComposer;
    /**
     * Filled by getFileInfo; setTranscodeParameters reads the rotation from it, so it must have
     * been set up by init.
     */
    protected MediaFileInfo mediaFileInfo = null;
    @SystemService
    InputMethodManager imm;
    @Bean
    TZIntent       tzIntent;
    @ViewById
    ViewGroup fitLayout;
    @ViewById
    ConstraintLayout bottomLayout;
    @ViewById
    View bottomLayoutWrapper;
    @ViewById
    View watermark;
    @ViewById
    ProgressWheel progressWheel;
    @ViewById
    View btSave;
    @ViewById
    View btNext;
    @ViewById
    View videoBottombar;
    @ViewById
    View btDone;
    @ViewById
    View btDraw;
    @ViewById
    View btSticker;
    @ViewById
    View btText;
    @ViewById
    DrawingView drawingView;
    @ViewById
    ImageView trashCan;
    @ViewById
    DraggableHolderView draggableHolderView;
    @ViewById
    View actionsLayout;
    @ViewById
    View drawingControls;
    @ViewById
    HorizontalSlideColorPicker colorPicker;
    @ViewById
    View brushSizeControls;
    @ViewById
    VerticalSeekBar brushSizeSeekBar;
    @ViewById
    MotionView stickersLayout;
    @ViewById
    StrokedEditText editText;
    @ViewById
    View btClose;
    @ViewById
    View btAddScreencap;
    @ViewById
    ImageView screencapImage;
    @ViewById
    ImageView btUndo;
    @ViewById
    View btBrush;
    @ViewById
    ImageView btFont;
    @ViewById
    ImageView btFontBorder;
    @ViewById
    PlayerView playerView;
    @AnimationRes(R.anim.zoom_fade_out)
    Animation zoomFadeOut;
    @AnimationRes(R.anim.zoom_fade_in)
    Animation zoomFadeIn;
    @AnimationRes(R.anim.slide_out_start)
    Animation slideOutStart;
    @AnimationRes(R.anim.slide_in_start)
    Animation slideInStart;
    @AnimationRes(R.anim.slide_out_end)
    Animation slideOutEnd;
    @AnimationRes(R.anim.slide_in_end)
    Animation slideInEnd;
    /**
     * Source video, restored from instance state on recreation; the player and the metadata
     * retriever read it directly, and init copies it into the m4m Uri type held in mediaUri.
     */
    @FragmentArg
    @InstanceState
    android.net.Uri uri;
    @FragmentArg
    @InstanceState
    Integer episodeId;
    /**
     * Unwrapped into episode by init and also forwarded unchanged to the sticker and screencap
     * selection dialogs.
     */
    @FragmentArg
    @InstanceState
    Parcelable episodeParcel;
    @FragmentArg
    @InstanceState
    Integer showId;
    @EventBusGreenRobot
    EventBus bus;
    protected Uri mediaUri;
    /**
     * Length in microseconds from getFileInfo; uploadVideo divides by 1,000,000 to send seconds,
     * so 15,500,000 becomes 15.5. It stays 0 if the file info could not be read.
     */
    protected long duration = 0;

    protected AudioFormat audioFormat = null;

    protected VideoFormat videoFormat = null;

    //
    // Default transcoding parameters
    // Input video parameters.
    protected int videoWidthIn = 480;
    /**
     * getFileInfo overwrites both input sizes with the real frame size, so these defaults survive
     * only when the video format cannot be read.
     */
    protected int videoHeightIn = 640;
    // Output video parameters.
    protected int videoWidthOut = 720;
    /**
     * Portrait bounding box for the encoded frame; setTranscodeParameters swaps the two values for
     * landscape sources and never scales a frame up.
     */
    protected int videoHeightOut = 1280;
    protected final String videoMimeType = "video/avc";
    protected int videoBitRateInKBytes = 1200;

    protected final int videoFrameRate = 30;
    protected final int videoIFrameInterval = 1;

    // Audio parameters.
    protected final String audioMimeType = "audio/mp4a-latm";
    protected final int audioSampleRate = 44100;
    protected final int audioChannelCount = 2;
    /**
     * 96 * 1024 = 98,304, passed to setAudioBitrateInBytes in configureAudioEncoder.
     */
    protected final int audioBitRate = 96 * 1024;
    private SimpleExoPlayer player;
    private File targetFile;
    /**
     * True for Save and false for Next; configureVideoEffect reads it to decide whether the
     * watermark and screencap are drawn, and onMediaDone reads it to choose between saving and
     * uploading.
     */
    private boolean isSaving = false;
    /**
     * Current colour, text size and border flag shared by the drawing view, the edit field and the
     * active text sticker; beginTextEdit reloads them from the sticker being edited.
     */
    private int color = 0;
    private float size = 0;
    private boolean border = false;
    private FontProvider fontProvider;
    /**
     * Read by btDone and the sticker drag listener to know which mode is open; only
     * updateEditingTool assigns it.
     */
    EDITING_TOOL selectedTool = EDITING_TOOL.NONE;
    private RestEpisode episode;
    /**
     * Text entity being edited or last dragged; endTextEdit and endStickerDrag reset it to null.
     */
    private TextEntity activeTextSticker;
    /**
     * Invisible copy built when a drag begins; while it is non-null onStickerScaled mirrors scale
     * changes into it, and endStickerDrag clears it so the next drag builds a fresh copy.
     */
    private ImageEntity draggedSticker;
    /**
     * Screencap chosen through the selection dialog; null means none, which initScreencap and the
     * NONE tool layout use to pick between the image and the add button.
     */
    private RestScreencap screencap;
    /**
     * Kept so onDestroy can remove exactly the listener that initViews registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener ogl;

    /**
     * Latest soft keyboard height in pixels, recomputed on every global layout pass.
     */
    int                   keyboardHeight         =
            0;
    /**
     * Subtracted from the measured gap so the navigation bar is not counted as keyboard.
     */
    int                   navBarHeight         =
            0;
    /**
     * Bottom bar margin taken from the layout before any keyboard adjustment, restored whenever
     * the keyboard is hidden.
     */
    int                   originalBottomMargin     =
            0;
    /**
     * Integer.MIN_VALUE marks "not yet measured"; the first measured keyboard height becomes the
     * baseline that later heights are compared with.
     */
    int                   originalKeyboardHeight =
            Integer.MIN_VALUE;

    /**
     * Runs after injection and before views are bound, so it only prepares data and the player;
     * initViews attaches the player to its view later. mediaUri has to be set before getFileInfo,
     * which reads it.
     */
    @AfterInject
    void init() {
        // Unwrapped only when no episode object is held yet.
        if (episode == null && episodeParcel != null)
            episode = Parcels.unwrap(episodeParcel);
        mediaUri = new Uri(uri.toString());
        // Fixed file name in the app's external files directory, so every transcode overwrites the
        // previous output.
        targetFile = new File(getContext().getExternalFilesDir(null), "video-transcoded.mp4");
        getFileInfo();

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(trackSelectionFactory);
        // Built here and prepared with the looping source in initViews; onDestroy releases it.
        player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter).build();
        navBarHeight = UiUtils.Companion.getNavBarHeight(getContext());
    }

    /**
     * Reads duration, audio and video formats and frame size through m4m. Any exception is shown
     * as a toast and leaves every value not yet read at its default, such as duration 0 and null
     * formats.
     */
    protected void getFileInfo() {
        try {
            mediaFileInfo = new MediaFileInfo(new AndroidMediaObjectFactory(getContext()));
            mediaFileInfo.setUri(mediaUri);

            duration = mediaFileInfo.getDurationInMicroSec();

            audioFormat = (AudioFormat) mediaFileInfo.getAudioFormat();

            if (audioFormat == null) {
                Toast.makeText(getContext(), "Audio format info unavailable", Toast.LENGTH_SHORT).show();
            }

            videoFormat = (VideoFormat) mediaFileInfo.getVideoFormat();

            if (videoFormat == null) {
                Toast.makeText(getContext(), "Video format info unavailable", Toast.LENGTH_SHORT).show();
            } else {
                // Read video size information to get aspect ratio.
                videoWidthIn = videoFormat.getVideoFrameSize().width();
                videoHeightIn = videoFormat.getVideoFrameSize().height();
            }

        } catch (Exception e) {
            // Exceptions without a message fall back to toString, which at least shows the
            // exception class.
            String errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the player to its view and starts looped playback, sets up each editing tool, then
     * installs the keyboard listener. originalBottomMargin is read before the listener is added
     * because the listener uses it on the first layout pass.
     */
    @AfterViews
    void initViews() {
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);

        DefaultDataSourceFactory videoSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), getString(R.string.app_name)));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(
                videoSourceFactory, extractorsFactory).createMediaSource(uri);
        // Looping replays the clip for as long as the editor is open; with playWhenReady already
        // true, playback begins as soon as preparation finishes.
        LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
        player.prepare(loopingSource);
        // Needed by every TextEntity that btText creates.
        fontProvider = new FontProvider(getResources());
        initScreencap();
        initEditingTools();
        initDrawing();
        initStickers();
        initEditText();
        originalBottomMargin = ((RelativeLayout.LayoutParams)videoBottombar.getLayoutParams()).bottomMargin;

        // Moves the bottom bar and the text field above the soft keyboard
        ogl = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays on the window until onDestroy, so it can fire after the
                // fragment has lost its activity.
                if ( null == getActivity() ) {
                    return;
                }
                Rect r = new Rect();

                View       v =
                        VideoEditFragment.this.getActivity().getWindow().getDecorView();

                v.getWindowVisibleDisplayFrame( r );


                // The keyboard height is what lies below the visible frame, minus the navigation
                // bar: a 2000 px decor view with a visible frame from 0 to 1200 and a 100 px nav
                // bar gives 2000 - 1200 - 100 = 700.
                keyboardHeight = v.getHeight() - (r.top + r.height()) - navBarHeight;

                // The first measurement, normally taken with the keyboard hidden, becomes the
                // baseline.
                if ( originalKeyboardHeight == Integer.MIN_VALUE) {
                    originalKeyboardHeight = keyboardHeight;
                }

                if (videoBottombar == null || editText == null) {
                    return;
                }

                RelativeLayout.LayoutParams  lp =
                        (RelativeLayout.LayoutParams) videoBottombar.getLayoutParams();
                // With a baseline of 0, an original margin of 24 and a 700 px keyboard, the bar is
                // lifted to 724 px.
                int proposedlp = (keyboardHeight+originalBottomMargin) - originalKeyboardHeight;

                // Compared first because setLayoutParams requests a new layout, which fires this
                // listener again; assigning only on change keeps it from looping.
                if ( lp.bottomMargin != (keyboardHeight <= 0 ? originalBottomMargin : proposedlp)) {
                    lp.bottomMargin = keyboardHeight <= 0 ? originalBottomMargin : proposedlp ;
                    videoBottombar.setLayoutParams( lp );
                }

                // The offset depends only on the baseline and two dimensions: a baseline of 0, a
                // 48 px brush control and 16 px spacing give 0 - 48 - 32 = -80, moving the edit
                // field up 80 px while the keyboard is showing.
                int offset = (originalKeyboardHeight) + -getResources().getDimensionPixelSize(R.dimen.brush_control_size) -
                                getResources()
                                .getDimensionPixelSize(R.dimen.big_item_spacing)*2;
                editText.setTranslationY(keyboardHeight <= 0 ? 0 : offset );

            }

        };
        // Registered on the decor view so it sees every window layout change, including the
        // keyboard opening and closing.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(ogl);
    }

    /**
     * True when there is no episode or the episode has no screencaps, in which case the screencap
     * controls are removed entirely.
     */
    private boolean noScreencap() {
        return episode == null || !episode.hasScreencaps();
    }

    /**
     * Three states: a chosen screencap is loaded with rounded corners and shown in place of the
     * add button; with none chosen but some available, the add button shows and the image stays
     * INVISIBLE so its space is kept; with none available both are GONE.
     */
    private void initScreencap() {
        if (screencap != null) {
            btAddScreencap.setVisibility(View.GONE);
            screencapImage.setVisibility(View.VISIBLE);
            GlideApp.with(this)
                    .load(screencap.getImage())
                    .transforms(new CenterInside(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.add_screencap_radius)))
                    .into(screencapImage);
        } else {
            btAddScreencap.setVisibility(noScreencap() ? View.GONE : View.VISIBLE);
            screencapImage.setVisibility(noScreencap() ? View.GONE : View.INVISIBLE);
        }
    }

    /**
     * Sets up the brush size seek bar and the colour picker, which drives the drawing view, the
     * edit field and the active text sticker together.
     */
    private void initEditingTools() {
        brushSizeControls.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume every touch on the brush size controls
                return true;
            }
        });
        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek bar progress is used directly as the brush size.
                drawingView.setSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        colorPicker.setOnColorChangeListener(new HorizontalSlideColorPicker.OnColorChangeListener() {
            @Override
            public void onColorChange(final int selectedColor) {
                // The new colour is stored before updateDrawingControls runs, because that method
                // tints the buttons from this field.
                color = selectedColor;
                drawingView.setColor(color);
                editText.setTextColor(color);
                if (activeTextSticker != null)
                    activeTextSticker.setTextColor(color);
                stickersLayout.invalidate();
                updateDrawingControls();
            }
        });
    }

    /**
     * Drawing starts locked so the sticker layer receives touches; btDraw unlocks it.
     */
    private void initDrawing() {
        drawingView.setLocked(true);
        drawingView.setDrawingEventsListener(new DrawingView.OnDrawingEventsListener() {
            @Override
            public void onDrawStarted() {
                // Starting a stroke closes the brush size panel if it is open.
                if (brushSizeControls.getVisibility() == View.VISIBLE) {
                    brushSizeControls.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDrawFinished() {
                // The slide-in only plays when undo becomes available while the button is hidden,
                // not on every stroke.
                if (btUndo.getVisibility() == View.GONE && drawingView.isUndoAvailable()) {
                    btUndo.startAnimation(slideInStart);
                }
                btUndo.setVisibility(drawingView.isUndoAvailable() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Makes the sticker layer touchable and handles taps, drags, drops and scales of its entities.
     */
    private void initStickers() {
        stickersLayout.setLocked(false);
        stickersLayout.setOnStickerOperationListener(new MotionView.OnStickerOperationListener() {
            @Override
            public void onSingleTapUp(MotionEntity entity, MotionEvent event) {
                // Taps on image stickers are ignored; only text entities open for editing.
                if (!(entity instanceof TextEntity))
                    return;

                activeTextSticker = (TextEntity) entity;
                beginTextEdit();
            }

            @Override
            public void onStickerDragged(MotionEntity entity, MotionEvent event, PointF stickerCoords) {
                // A drag closes any open text edit first, then switches to the STICKER layout,
                // which shows the trash can.
                if (selectedTool == EDITING_TOOL.TEXT) {
                    endTextEdit();
                }
                updateEditingTool(EDITING_TOOL.STICKER);
                if (entity instanceof TextEntity) {
                    activeTextSticker = (TextEntity) entity;
                }
                // Built once at the start of a drag from a copy of the entity's bitmap, with alpha
                // 0 and a copy of its layer.
                if (draggedSticker == null) {
                    Layer layer = new Layer();
                    Bitmap bitmap = Bitmap.createBitmap(entity.getBitmap());
                    draggedSticker = new ImageEntity(layer, bitmap, stickersLayout.getWidth(), stickersLayout.getHeight());
                    draggedSticker.setAlpha(0);
                    Layer     entityLayer = new Layer( entity.getLayer() );
                    draggedSticker.moveToCanvasCenter();
                    draggedSticker.setLayer(entityLayer);
                }
                // The dragged entity is handed to draggableHolderView, which is cleared or
                // animated away when the drag ends.
                draggableHolderView.setSticker(entity);
                draggableHolderView.invalidate();

                Rect trashRect = new Rect();
                int[] trashCoordsInActivityWindow = new int[2];
                trashCan.getHitRect(trashRect);
                trashCan.getLocationInWindow(trashCoordsInActivityWindow);
                int x0 = trashCoordsInActivityWindow[0] + trashRect.width() / 2;
                int y0 = trashCoordsInActivityWindow[1] + trashRect.height() / 2;
                // The finger counts as over the trash when it is closer to the can's centre than
                // the can is wide: a 100 px wide can centred at (540, 1800) and a touch at (560,
                // 1750) are about 54 px apart, so the can grows and turns red.
                if (UiUtils.Companion.calculateDistance(event.getRawX(), event.getRawY(), x0, y0) < trashRect.width()) {
                    trashCan.setScaleX(1.2f);
                    trashCan.setScaleY(1.2f);
                    trashCan.setColorFilter(getResources().getColor(R.color.red));
                } else {
                    trashCan.setScaleX(1);
                    trashCan.setScaleY(1);
                    trashCan.setColorFilter(null);
                }
            }

            @Override
            public void onStickerDragFinished(MotionEntity entity, MotionEvent event) {
                // While the drawing controls are visible, which is the DRAW and TEXT layouts, the
                // drop is ignored and the entity and drag state are left as they are.
                if (drawingControls.getVisibility() == View.VISIBLE) {
                    return;
                }
                entity.show(true);
                stickersLayout.invalidate();
                Rect trashRect = new Rect();
                int[] trashCoordsInActivityWindow = new int[2];
                trashCan.getHitRect(trashRect);
                trashCan.getLocationInWindow(trashCoordsInActivityWindow);
                int x0 = trashCoordsInActivityWindow[0] + trashRect.width() / 2;
                int y0 = trashCoordsInActivityWindow[1] + trashRect.height() / 2;
                // Same distance test as during the drag; a drop over the trash animates the entity
                // into the can and removes it from the layer.
                if (UiUtils.Companion.calculateDistance(event.getRawX(), event.getRawY(), x0, y0) < trashRect.width()) {
                    draggableHolderView.animateDeletingSticker(trashCan, DELETE_ANIMATION_DURATION);
                    entity.show(false);
                    stickersLayout.removeEntity(entity);
                    stickersLayout.invalidate();
                } else {
                    draggableHolderView.setSticker(null);
                    stickersLayout.invalidate();
                }
                // Returns the editor to the NONE layout and clears the drag state.
                endStickerDrag();
            }

            @Override
            public void onStickerScaled(MotionEntity entity) {
                if ( draggedSticker != null ) {
                    // The copy of the scaled layer keeps the invisible drag copy in step with the
                    // entity.
                    Layer     layer = new Layer( entity.getLayer() );
                    draggedSticker.setLayer(layer);
                    layout.invalidate();
                }
            }

        });
    }

    /**
     * Loads the sticker image through Glide, caching the original data on disk, and adds it to the
     * sticker layer once it arrives.
     */
    private void addNewSticker(RestSticker sticker) {
        String imageUrl = sticker.getImage().getUrl();
        GlideApp.with(this)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(new ViewTarget<MotionView, Drawable>(stickersLayout) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        Layer layer = new Layer();
                        // The drawable is turned into a bitmap because ImageEntity draws from a
                        // bitmap, sized against the layer's current width and height.
                        Bitmap bitmap = ImageUtils.drawableToBitmap(resource);
                        ImageEntity entity = new ImageEntity(layer, bitmap, stickersLayout.getWidth(), stickersLayout.getHeight());
                        stickersLayout.addEntityAndPosition(entity);
                    }
                });
    }

    /**
     * The Impact typeface and black stroke match the font given to new text layers in btText.
     */
    private void initEditText() {
        editText.setTypeface(FontUtil.getTTF(getContext(), "Impact"));
        editText.setStrokeColor(Color.BLACK);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Either the Done action or an Enter key press closes the edit; every editor
                // action is reported as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    endTextEdit();
                }
                return true;
            }
        });
    }

    /**
     * Stores the tool and lays out the controls for it. Each view's animation sits behind a check
     * of its current visibility, so it normally plays only when that view actually appears or
     * disappears.
     */
    private void updateEditingTool(EDITING_TOOL selectedTool) {
        this.selectedTool = selectedTool;
        switch (this.selectedTool) {
            // Drawing mode hides the main tool buttons and the trash can and shows the drawing
            // controls with the brush button instead of the font buttons.
            case DRAW:
                if (btClose.getVisibility() == View.VISIBLE)
                    btClose.startAnimation(slideOutStart);
                btClose.setVisibility(View.GONE);

                if (drawingView.isUndoAvailable() && btUndo.getVisibility() == View.GONE)
                    btUndo.startAnimation(slideInStart);
                btUndo.setVisibility(drawingView.isUndoAvailable() ? View.VISIBLE : View.GONE);

                if (screencapImage.getVisibility() == View.VISIBLE)
                    screencapImage.startAnimation(slideOutStart);
                // INVISIBLE instead of GONE keeps the screencap area's space while the episode has
                // screencaps.
                screencapImage.setVisibility(noScreencap() ? View.GONE : View.INVISIBLE);

                if (btAddScreencap.getVisibility() == View.VISIBLE)
                    btAddScreencap.startAnimation(slideOutStart);
                btAddScreencap.setVisibility(View.GONE);

                if (btDone.getVisibility() == View.GONE)
                    btDone.startAnimation(slideInEnd);
                btDone.setVisibility(View.VISIBLE);

                if (btDraw.getVisibility() == View.VISIBLE)
                    btDraw.startAnimation(slideOutEnd);
                btDraw.setVisibility(View.GONE);

                if (btSticker.getVisibility() == View.VISIBLE)
                    btSticker.startAnimation(slideOutEnd);
                btSticker.setVisibility(View.GONE);

                if (btText.getVisibility() == View.VISIBLE)
                    btText.startAnimation(slideOutEnd);
                btText.setVisibility(View.GONE);

                if (actionsLayout.getVisibility() == View.VISIBLE)
                    actionsLayout.startAnimation(slideOutEnd);
                actionsLayout.setVisibility(View.GONE);

                btBrush.setVisibility(View.VISIBLE);
                btFont.setVisibility(View.GONE);
                btFontBorder.setVisibility(View.GONE);
                if (drawingControls.getVisibility() == View.GONE)
                    drawingControls.startAnimation(slideInEnd);
                drawingControls.setVisibility(View.VISIBLE);

                if (trashCan.getVisibility() == View.VISIBLE)
                    trashCan.startAnimation(zoomFadeOut);
                // The red tint from a previous drag over the trash is cleared so the can is plain
                // next time it appears.
                trashCan.setColorFilter(null);
                trashCan.setVisibility(View.GONE);

                break;
            // Sticker mode, entered by dragging, hides every control except the trash can, which
            // zooms in.
            case STICKER:
                if (btClose.getVisibility() == View.VISIBLE)
                    btClose.startAnimation(slideOutStart);
                btClose.setVisibility(View.GONE);

                if (btUndo.getVisibility() == View.VISIBLE)
                    btUndo.startAnimation(slideOutStart);
                btUndo.setVisibility(View.GONE);

                if (screencapImage.getVisibility() == View.VISIBLE)
                    screencapImage.startAnimation(slideOutStart);
                screencapImage.setVisibility(noScreencap() ? View.GONE : View.INVISIBLE);

                if (btAddScreencap.getVisibility() == View.VISIBLE)
                    btAddScreencap.startAnimation(slideOutStart);
                btAddScreencap.setVisibility(View.GONE);

                if (btDone.getVisibility() == View.VISIBLE)
                    btDone.startAnimation(slideOutEnd);
                btDone.setVisibility(View.GONE);

                if (btDraw.getVisibility() == View.VISIBLE)
                    btDraw.startAnimation(slideOutEnd);
                btDraw.setVisibility(View.GONE);

                if (btSticker.getVisibility() == View.VISIBLE)
                    btSticker.startAnimation(slideOutEnd);
                btSticker.setVisibility(View.GONE);

                if (btText.getVisibility() == View.VISIBLE)
                    btText.startAnimation(slideOutEnd);
                btText.setVisibility(View.GONE);

                if (actionsLayout.getVisibility() == View.VISIBLE)
                    actionsLayout.startAnimation(slideOutEnd);
                actionsLayout.setVisibility(View.GONE);

                if (drawingControls.getVisibility() == View.VISIBLE)
                    drawingControls.startAnimation(slideOutEnd);
                drawingControls.setVisibility(View.GONE);

                if (trashCan.getVisibility() == View.GONE)
                    trashCan.startAnimation(zoomFadeIn);
                trashCan.setVisibility(View.VISIBLE);

                break;
            // Text mode mirrors drawing mode but shows the font and border buttons instead of the
            // brush, and keeps the close button's space by making it INVISIBLE.
            case TEXT:
                if (btClose.getVisibility() == View.VISIBLE)
                    btClose.startAnimation(slideOutStart);
                btClose.setVisibility(View.INVISIBLE);

                if (btUndo.getVisibility() == View.VISIBLE)
                    btUndo.startAnimation(slideInStart);
                btUndo.setVisibility(View.GONE);

                if (screencapImage.getVisibility() == View.VISIBLE)
                    screencapImage.startAnimation(slideOutStart);
                screencapImage.setVisibility(noScreencap() ? View.GONE : View.INVISIBLE);

                if (btAddScreencap.getVisibility() == View.VISIBLE)
                    btAddScreencap.startAnimation(slideOutStart);
                btAddScreencap.setVisibility(View.GONE);

                if (btDone.getVisibility() == View.GONE)
                    btDone.startAnimation(slideInEnd);
                btDone.setVisibility(View.VISIBLE);

                if (btDraw.getVisibility() == View.VISIBLE)
                    btDraw.startAnimation(slideOutEnd);
                btDraw.setVisibility(View.GONE);

                if (btSticker.getVisibility() == View.VISIBLE)
                    btSticker.startAnimation(slideOutEnd);
                btSticker.setVisibility(View.GONE);

                if (btText.getVisibility() == View.VISIBLE)
                    btText.startAnimation(slideOutEnd);
                btText.setVisibility(View.GONE);

                if (actionsLayout.getVisibility() == View.VISIBLE)
                    actionsLayout.startAnimation(slideOutEnd);
                actionsLayout.setVisibility(View.GONE);

                btBrush.setVisibility(View.GONE);
                btFont.setVisibility(View.VISIBLE);
                btFontBorder.setVisibility(View.VISIBLE);
                if (drawingControls.getVisibility() == View.GONE)
                    drawingControls.startAnimation(slideInEnd);
                drawingControls.setVisibility(View.VISIBLE);

                if (trashCan.getVisibility() == View.VISIBLE)
                    trashCan.startAnimation(zoomFadeOut);
                trashCan.setColorFilter(null);
                trashCan.setVisibility(View.GONE);

                break;
            // The default layout brings back the close button and the draw, sticker, text and
            // action buttons and hides the drawing controls and trash can.
            case NONE:
            default:
                if (btClose.getVisibility() == View.GONE)
                    btClose.startAnimation(slideInStart);
                btClose.setVisibility(View.VISIBLE);

                if (btUndo.getVisibility() == View.VISIBLE)
                    btUndo.startAnimation(slideOutStart);
                btUndo.setVisibility(View.GONE);

                if (screencap != null && screencapImage.getVisibility() != View.VISIBLE)
                    screencapImage.startAnimation(slideInStart);
                // A chosen screencap is shown; with none chosen but some available the area is
                // kept INVISIBLE; with none available it is GONE.
                screencapImage.setVisibility(screencap != null ? View.VISIBLE : noScreencap() ? View.GONE : View.INVISIBLE);

                if (screencap == null && btAddScreencap.getVisibility() == View.GONE)
                    btAddScreencap.startAnimation(slideInStart);
                // The add button only returns when nothing is chosen yet and the episode has
                // screencaps.
                btAddScreencap.setVisibility(screencap == null && !noScreencap() ? View.VISIBLE : View.GONE);

                if (btDone.getVisibility() == View.VISIBLE)
                    btDone.startAnimation(slideOutEnd);
                btDone.setVisibility(View.GONE);

                if (btDraw.getVisibility() == View.GONE)
                    btDraw.startAnimation(slideInEnd);
                btDraw.setVisibility(View.VISIBLE);

                if (btSticker.getVisibility() == View.GONE)
                    btSticker.startAnimation(slideInEnd);
                btSticker.setVisibility(View.VISIBLE);

                if (btText.getVisibility() == View.GONE)
                    btText.startAnimation(slideInEnd);
                btText.setVisibility(View.VISIBLE);

                if (actionsLayout.getVisibility() == View.GONE)
                    actionsLayout.startAnimation(slideInEnd);
                actionsLayout.setVisibility(View.VISIBLE);

                if (drawingControls.getVisibility() == View.VISIBLE)
                    drawingControls.startAnimation(slideOutEnd);
                drawingControls.setVisibility(View.GONE);

                if (trashCan.getVisibility() == View.VISIBLE)
                    trashCan.startAnimation(zoomFadeOut);
                trashCan.setColorFilter(null);
                trashCan.setVisibility(View.GONE);

                break;
        }

    }

    /**
     * The toolbar is hidden; btClose takes over its close action.
     */
    @Override
    public void initToolbar() {
        updateToolbarTransparency(true);
        updateToolbarIcon(R.drawable.cross);
        updateToolbarVisibility(View.GONE);
    }

    /**
     * Goes through onBackPressed so closing always asks whether to keep or delete the video.
     */
    @Click
    void btClose() {
        onBackPressed();
    }

    /**
     * undo() reports whether further undo steps remain; the button slides out once none are left.
     */
    @Click
    void btUndo() {
        boolean undoAvailable = drawingView.undo();
        if (btUndo.getVisibility() == View.VISIBLE && !undoAvailable)
            btUndo.startAnimation(slideOutStart);
        btUndo.setVisibility(undoAvailable ? View.VISIBLE : View.GONE);
    }

    /**
     * Restores the default locking, with drawing locked and stickers touchable, before closing the
     * current mode; outside any mode it just clears the sticker references and shows the default
     * layout.
     */
    @Click
    void btDone() {
        drawingView.setLocked(true);
        stickersLayout.setLocked(false);
        switch (selectedTool) {
            case DRAW:
                endDrawEdit();
                break;
            case STICKER:
                endStickerDrag();
                break;
            case TEXT:
                endTextEdit();
                break;
            default:
                draggedSticker = null;
                activeTextSticker = null;
                updateEditingTool(EDITING_TOOL.NONE);
                break;
        }
    }

    /**
     * Toggles drawing: when the drawing view is locked it is unlocked, the sticker layer is locked
     * and DRAW is shown; a second press reverses all three and returns to NONE.
     */
    @Click
    void btDraw() {
        boolean needLock = !drawingView.isLocked();
        // verifyInitialization runs only when entering drawing mode.
        if (!needLock)
            drawingView.verifyInitialization();
        drawingView.setLocked(needLock);
        stickersLayout.setLocked(!needLock);
        updateEditingTool(!needLock ? EDITING_TOOL.DRAW : EDITING_TOOL.NONE);
    }

    private void endDrawEdit() {
        updateEditingTool(EDITING_TOOL.NONE);
    }

    /**
     * The chosen sticker comes back as a StickerSelectedEvent, handled by onStickerSelectedEvent.
     */
    @Click
    void btSticker() {
        StickersSelectionDialogFragment_.builder()
                .showId(showId)
                .episodeId(episodeId)
                .episodeParcel(episodeParcel)
                .build()
                .show(activity.getSupportFragmentManager(), StickersSelectionDialogFragment.class.getSimpleName());
    }

    /**
     * Does nothing when neither a drag copy nor an active text sticker is held, so a drop after
     * the state was already cleared does not change the layout.
     */
    private void endStickerDrag() {
        if (draggedSticker == null && activeTextSticker == null)
            return;
        updateEditingTool(EDITING_TOOL.NONE);
        draggedSticker = null;
        activeTextSticker = null;
    }

    /**
     * A visible edit field means an edit is already open, so the button then confirms that edit
     * instead of starting another. The sticker layer is locked while a text edit is open.
     */
    @Click
    void btText() {
        boolean inEditMode = editText.getVisibility() == View.VISIBLE;
        boolean add = !inEditMode;
        stickersLayout.setLocked(true);
        if (add) {
            // New text starts empty, so confirming without typing anything makes endTextEdit
            // remove the entity again.
            Font font = new Font();
            font.setColor(Color.BLACK);
            font.setSize(0.075f);
            font.setTypeface("Impact");

            TextLayer layer = new TextLayer();
            layer.setFont(font);
            layer.setText("");
            layer.setBorder(border);
            activeTextSticker = new TextEntity(layer, stickersLayout.getWidth(), stickersLayout.getHeight(), fontProvider);
            activeTextSticker.setTextColor(color);
            activeTextSticker.setTextBorder(border);
            stickersLayout.addEntityAndPosition(activeTextSticker);
            PointF center = activeTextSticker.absoluteCenter();
            activeTextSticker.moveCenterTo(center);

            beginTextEdit();
        } else {
            endTextEdit();
        }
    }

    /**
     * Expects activeTextSticker to be set. The entity is hidden so only the edit field shows its
     * text, and the shared colour, size and border fields are loaded from it first.
     */
    private void beginTextEdit() {
        updateEditingTool(EDITING_TOOL.TEXT);

        color = activeTextSticker.getTextColor();
        size = activeTextSticker.getTextSize();
        border = activeTextSticker.getTextBorder();

        activeTextSticker.show(false);

        editText.bringToFront();
        editText.setVisibility(View.VISIBLE);
        editText.setText(activeTextSticker.getText());
        editText.setTextColor(color);
        // Puts the cursor after the existing text.
        editText.setSelection(editText.getText().toString().length());
        // The field is 100 px narrower than the screen.
        editText.setWidth(UiUtils.Companion.getScreenWidth(getContext()) - 100);
        // Stroke width 1 or 0 mirrors the entity's border flag.
        editText.setStrokeWidth(border ? 1 : 0);

        editText.requestFocus();
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT, null);
        updateDrawingControls();
    }

    /**
     * Closes the keyboard and the edit field, then removes the entity when its text is empty or
     * otherwise copies the field's colour and text into it and re-renders it. Because
     * activeTextSticker is cleared at the end, a second call returns at once.
     */
    public void endTextEdit() {
        if (activeTextSticker == null)
            return;
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0, null);
        editText.setVisibility(View.INVISIBLE);
        String newText = editText.getText().toString();
        boolean shouldDelete = StringUtils.isNullOrEmpty(newText);
        if (shouldDelete) {
            stickersLayout.removeEntity(activeTextSticker);
        } else {
            activeTextSticker.setTextColor(editText.getCurrentTextColor());
            TextLayer textLayer = activeTextSticker.getLayer();
            // The layer text is only replaced when it actually changed.
            if (!newText.equals(textLayer.getText())) {
                textLayer.setText(newText);
            }
            activeTextSticker.updateEntity();
        }
        stickersLayout.invalidate();
        stickersLayout.setLocked(false);
        // The entity hidden by beginTextEdit is shown again unless it was just removed.
        activeTextSticker.show(!shouldDelete);
        updateEditingTool(EDITING_TOOL.NONE);
        activeTextSticker = null;
    }

    /**
     * Repaints the tool buttons from the shared colour and border fields; mutate() keeps the tint
     * from spreading to other drawables loaded from the same resource.
     */
    private void updateDrawingControls() {
        btBrush.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        LayerDrawable buttonDrawable = (LayerDrawable) btFont.getBackground().mutate();
        GradientDrawable gradientOuter = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.buttonBorder);
        int borderSize = UiUtils.Companion.dpToPx(getContext(), 1);
        // The font button's outer ring becomes a 1 dp stroke in the current colour.
        gradientOuter.setStroke(borderSize, color);
        btFontBorder.setImageDrawable(getResources().getDrawable(border ? R.drawable.bordertext_withborder_icon : R.drawable.bordertext_noborder_icon));
    }

    @Click
    void btAddScreencap() {
        chooseScreencap();
    }

    /**
     * Opens a bottom sheet to change or remove the chosen screencap; removing clears it and
     * re-runs initScreencap, and the sheet is dismissed after either choice.
     */
    @Click
    void screencapImage() {
        MenuSheetView menuSheetView = new MenuSheetView(activity, MenuSheetView.MenuType.LIST, null, item -> {
            switch (item.getItemId()) {
                case R.id.change:
                    chooseScreencap();
                    break;
                case R.id.remove:
                    screencap = null;
                    initScreencap();
                    break;
            }
            if (activity.getBottomSheet().isSheetShowing()) {
                activity.getBottomSheet().dismissSheet();
            }
            return true;
        });
        menuSheetView.inflateMenu(R.menu.edit_screencap);
        // The bottom padding equals the part of the window not covered by fitLayout.
        menuSheetView.setPadding(0, 0, 0, getActivity().getWindow().getDecorView().getHeight() - fitLayout.getHeight());
        activity.getBottomSheet().showWithSheetView(menuSheetView);
    }

    /**
     * Disables the add button and pauses playback while the dialog is open; onDismissDialogEvent
     * undoes both, and the chosen screencap arrives through onScreencapSelectedEvent.
     */
    private void chooseScreencap() {
        btAddScreencap.setEnabled(false);
        player.setPlayWhenReady(false);
        ScreencapsSelectionDialogFragment_.builder()
                .showId(showId)
                .episodeId(episodeId)
                .episodeParcel(episodeParcel)
                .build()
                .show(activity.getSupportFragmentManager(), ScreencapsSelectionDialogFragment.class.getSimpleName());
    }

    /**
     * Toggles the brush size panel; starting a stroke also hides it.
     */
    @Click
    void btBrush() {
        boolean isVisible = brushSizeControls.getVisibility() == View.VISIBLE;
        brushSizeControls.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Expects activeTextSticker to be set, as it is during a text edit; the edit field's typeface
     * is updated only while it is visible.
     */
    @Click
    void btFont() {
        activeTextSticker.changeTextFont();
        if (editText.getVisibility() == View.VISIBLE) {
            editText.setTypeface(FontUtil.getTTF(getContext(), activeTextSticker.getFont()));
        }
        stickersLayout.invalidate();
    }

    /**
     * Flips the shared border flag and applies it to the edit field and, when one is active, the
     * text sticker.
     */
    @Click
    void btFontBorder() {
        border = !border;
        editText.setStrokeWidth(border ? 1 : 0);
        if (activeTextSticker != null) {
            activeTextSticker.setTextBorder(border);
        }
        stickersLayout.invalidate();
        updateDrawingControls();
    }

    /**
     * Uses the MIME type read from the source with the given size, so videoFormat must have been
     * read successfully.
     */
    protected void configureVideoDecoder(MediaComposer composer, int width, int height) {
        composer.setSourceVideoFormat(new VideoFormatAndroid(videoFormat.getMimeType(), width, height));
    }

    /**
     * Encodes H.264 at the given size with the fixed bitrate, 30 fps and a key frame interval of
     * 1.
     */
    protected void configureVideoEncoder(MediaComposer composer, int width, int height) {
        VideoFormatAndroid targetVideoFormat = new VideoFormatAndroid(
                videoMimeType,
                width,
                height);

        targetVideoFormat.setVideoBitRateInKBytes(videoBitRateInKBytes);
        targetVideoFormat.setVideoFrameRate(videoFrameRate);
        targetVideoFormat.setVideoIFrameInterval(videoIFrameInterval);

        composer.setTargetVideoFormat(targetVideoFormat);
    }

    /**
     * Encodes AAC-LC at the source's own sample rate and channel count with a bitrate of 98,304,
     * so audioFormat must have been read.
     */
    protected void configureAudioEncoder(MediaComposer composer) {
        AudioFormatAndroid targetAudioFormat = new AudioFormatAndroid(
                audioMimeType,
                audioFormat.getAudioSampleRateInHz(),
                audioFormat.getAudioChannelCount()
        );
        targetAudioFormat.setAudioBitrateInBytes(audioBitRate);
        targetAudioFormat.setAudioProfile(MediaCodecInfo.CodecProfileLevel.AACObjectLC);

        composer.setTargetAudioFormat(targetAudioFormat);
    }

    /**
     * Adds the source, sets the output file with the source rotation, configures decoder, encoders
     * and the overlay effect in that order.
     */
    protected void setTranscodeParameters(MediaComposer mediaComposer) throws IOException {
        mediaComposer.addSourceFile(mediaUri);
        int rotation = mediaFileInfo.getRotation();
        mediaComposer.setTargetFile(targetFile.getAbsolutePath(), rotation);

        configureVideoDecoder(mediaComposer, videoWidthIn, videoHeightIn);
        // The 720x1280 box is turned to match the source's orientation, then both axes are scaled
        // by one factor so the aspect ratio is kept, rounded to even sizes. A 1080x1920 source
        // becomes 720x1280, 480x640 is left as is, and a landscape 1920x1080 source (or the
        // recorder's 1280x720 frame) becomes 1280x720.
        boolean landscapeIn = videoWidthIn > videoHeightIn;
        // Swapping the box for landscape input lets the same scale rule work for both
        // orientations.
        int boxWidth = landscapeIn ? videoHeightOut : videoWidthOut;
        int boxHeight = landscapeIn ? videoWidthOut : videoHeightOut;
        float scale = Math.min(1f, Math.min((float) boxWidth / videoWidthIn, (float) boxHeight / videoHeightIn));
        // Halving, rounding and doubling makes each side even: 1000x1500 has a scale of 0.72 and
        // becomes 720x1080, while 725x1000 keeps scale 1 and becomes 726x1000.
        configureVideoEncoder(mediaComposer, Math.round(videoWidthIn * scale / 2) * 2, Math.round(videoHeightIn * scale / 2) * 2);
        configureAudioEncoder(mediaComposer);

        // If the rotation tag is missing or cannot be read, the rotation from mediaFileInfo is
        // used, so the overlay effect is always added.
        int effectRotation = rotation;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            effectRotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released in finally so the retriever is freed even when the rotation tag cannot be
            // read.
            retriever.release();
        }
        configureVideoEffect(effectRotation, mediaComposer);
    }

    /**
     * Builds one overlay effect that draws onto the video using the sticker layer's size as the
     * canvas and the on-screen positions of the watermark and screencap. The watermark is only
     * passed when saving, and the screencap only when saving and one has been chosen; the sticker
     * layer is always passed.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void configureVideoEffect(int rotation, MediaComposer mediaComposer) {
        int screenWidth = stickersLayout.getWidth();
        int screenHeight = stickersLayout.getHeight();
        float watermarkX = watermark.getX();
        float watermarkY = watermark.getY();
        // Padding is added so the screencap position matches where the image sits inside
        // bottomLayout.
        float screencapX = bottomLayout.getX() + bottomLayout.getPaddingStart();
        float screencapY = bottomLayout.getY() + bottomLayout.getPaddingTop();
        IVideoEffect overlayEffect = new ImageOverlayEffect(rotation, factory.getEglUtil(), screenWidth, screenHeight, watermarkX, watermarkY, isSaving ? watermark : null, screencapX, screencapY, isSaving && screencap != null ? screencapImage : null, stickersLayout);
        overlayEffect.setSegment(new FileSegment(0, 0));
        mediaComposer.addVideoEffect(overlayEffect);
    }

    /**
     * Each call builds a new factory and composer with this fragment as listener; after start,
     * results arrive through the onMedia and onError methods.
     */
    protected void transcode() throws Exception {
        factory = new AndroidMediaObjectFactory(getContext());
        mediaComposer = new MediaComposer(factory, this);

        setTranscodeParameters(mediaComposer);

        mediaComposer.start();
    }

    /**
     * isSaving is set before transcode because configureVideoEffect reads it while the composer is
     * configured; a failure during setup resets it and restores the buttons and progress wheel.
     */
    public void startTranscode(boolean saveVideo) {
        try {
            isSaving = saveVideo;
            transcode();
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            isSaving = false;
            btSave.setEnabled(true);
            btNext.setEnabled(true);
            progressWheel.setVisibility(View.GONE);
            String errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs the composer created by a previous transcode call.
     */
    public void stopTranscode() {
        mediaComposer.stop();
    }

    /**
     * Save writes the result to the device with the watermark and screencap included.
     */
    @Click
    void btSave() {
        startTranscode(true);
    }

    /**
     * Next uploads the result instead, without the watermark.
     */
    @Click
    void btNext() {
        startTranscode(false);
    }

    /**
     * Reads the encoded file's real width and height, uploads it with duration in seconds and the
     * chosen screencap, and reports the outcome to uploadDone. A missing dimension makes parseInt
     * throw, which is treated like any other failure.
     */
    @Background
    void uploadVideo(File targetFile) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(targetFile.getAbsolutePath());
            String width  =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            retriever.release();

            PostUserVideo videoObject = new PostUserVideo(new FileSystemResource(targetFile),
                    duration / 1000000f,
                    Integer.parseInt(width),
                    Integer.parseInt(height),
                    TVShowTimeObjects.EPISODE.toString(),
                    String.valueOf(episodeId), screencap);
            ResponseEntity<RestUserVideo> response = app.getRestClient().uploadUserVideo(app.getUserId(), videoObject);
            // Any status other than 200 OK counts as failure and is reported with a null video.
            if (response.getStatusCode() == HttpStatus.OK) {
                uploadDone(episodeId, targetFile, response.getBody());

                // The analytics event is only sent when the episode object is known.
                if (episode != null) {
                    JsonObject props = new JsonObject();
                    props.addProperty("show_name", episode.getShow().getName());
                    props.addProperty("episode_name", episode.getName());
                    props.addProperty("episode_number", episode.getShortNumber(getContext()));
                    app.sendABEvent(activity, "video_reaction_created", props);
                }

            } else
                uploadDone(episodeId, targetFile, null);
        } catch (Exception e) {
            e.printStackTrace();
            uploadDone(episodeId, targetFile, null);
        }
    }

    /**
     * Skips everything when the fragment is not resumed. Success posts UserVideoCreatedEvent and
     * finishes the activity; failure restores the buttons and offers a retry in a snackbar.
     */
    @UiThread
    void uploadDone(Integer id, File targetFile, RestUserVideo video) {
        if (!isResumed())
            return;
        isSaving = false;
        btSave.setEnabled(true);
        btNext.setEnabled(true);
        progressWheel.setVisibility(View.GONE);
        if (video != null) {
            bus.post(new UserVideoCreatedEvent(id, video));
            activity.finish();
        } else {
            Snackbar.make(fitLayout, R.string.UploadVideoFailedAlertTitle, Snackbar.LENGTH_LONG)
                    .setAction(R.string.Retry, v -> {
                        progressWheel.setInstantProgress(1f);
                        progressWheel.spin();
                        isSaving = false;
                        btSave.setEnabled(false);
                        btNext.setEnabled(false);
                        uploadVideo(targetFile);
                    })
                    .setActionTextColor(getContext().getResources().getColor(R.color.saffron))
                    .show();
        }
    }

    /**
     * Playback resumes whenever the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    /**
     * The player is released and the keyboard listener removed before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        player.release();
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(ogl);
        super.onDestroy();
    }

    /**
     * Always consumes the back press. The dialog cannot be dismissed by tapping outside: Keep just
     * closes it, and Delete leaves through activity.forceBack.
     */
    @Override
    public boolean onBackPressed() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.DeleteVideoTitle)
                .content(R.string.DeleteVideoMessage)
                .cancelable(false)
                .positiveText(R.string.Keep)
                .negativeText(R.string.Delete)
                .onNegative((dialog, which) -> {
                    activity.forceBack();
                })
                .show();
        return true;
    }

    /**
     * Both buttons stay disabled during encoding, so a second transcode cannot be started.
     */
    @UiThread
    public void onMediaStart() {
        btSave.setEnabled(false);
        btNext.setEnabled(false);
        progressWheel.setInstantProgress(0f);
        progressWheel.setVisibility(View.VISIBLE);
    }

    @UiThread
    public void onMediaPause() {
    }

    @UiThread
    public void onMediaStop() {
    }

    /**
     * Uses the same scale as onMediaStart and onMediaDone, which set 0 and 1.
     */
    @UiThread
    public void onMediaProgress(float progress) {
        progressWheel.setInstantProgress(progress);
    }

    /**
     * Saving hands the file to TZIntent under a timestamped name and restores the buttons when its
     * callback fires; uploading first runs fast-start on a worker thread and then uploads.
     */
    @UiThread
    public void onMediaDone() {
        progressWheel.setInstantProgress(1f);
        if (isSaving)
            tzIntent.saveVideo(activity, String.format("video-%d", TZUtils.getTimestamp()),
                    android.net.Uri.fromFile(targetFile), fitLayout, new TZIntent.ProgressCallback() {
                        @Override
                        public void progressChanged(boolean done) {
                            progressWheel.setVisibility(View.GONE);
                            isSaving = false;
                            // The buttons are re-enabled only when the callback reports done.
                            btSave.setEnabled(done);
                            btNext.setEnabled(done);
                        }
                    });
        else {
            progressWheel.spin();
            // fastStart reads and writes whole files, so it runs off the UI thread.
            new Thread(() -> {
                try {
                    File outFile = new File(getContext().getExternalFilesDir(null), "video-streamable.mp4");
                    // The fast-started copy is uploaded when fastStart returns true; otherwise, or
                    // on any exception, the transcoded file is uploaded as is.
                    if (QtFastStart.fastStart(targetFile, outFile)) {
                        uploadVideo(outFile);
                    } else {
                        uploadVideo(targetFile);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    uploadVideo(targetFile);
                }
            }).start();
        }
    }

    /**
     * Logs the failure, clears isSaving, restores the buttons and hides the wheel, then shows the
     * message or, without one, the exception text.
     */
    @UiThread
    public void onError(Exception exception) {
        Crashlytics.logException(exception);
        exception.printStackTrace();
        isSaving = false;
        btSave.setEnabled(true);
        btNext.setEnabled(true);
        progressWheel.setVisibility(View.GONE);
        String errorMessage = exception.getMessage() != null ? exception.getMessage() : exception.toString();
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the chosen screencap and refreshes its view; initScreencap hides the add button once
     * one is set.
     */
    @Subscribe
    public void onScreencapSelectedEvent(ScreencapSelectedEvent event) {
        screencap = event.getScreencap();
        initScreencap();
    }

    /**
     * Gives the sticker fresh view ids and records its size relative to the layout: a 300 px wide
     * image on a 1080 px wide layout gets a width ratio of about 0.278.
     */
    @Subscribe
    public void onStickerSelectedEvent(StickerSelectedEvent event) {
        RestSticker sticker = event.getSticker();
        sticker.setId(View.generateViewId());
        sticker.setUniqueId(View.generateViewId());
        float widthRatio = (float) sticker.getImage().getWidth() / layout.getWidth();
        float heightRatio = (float) sticker.getImage().getHeight() / layout.getHeight();
        sticker.setWidthRatio(widthRatio);
        sticker.setHeightRatio(heightRatio);
        addNewSticker(sticker);
    }

    /**
     * Re-enables the add button and resumes playback after a selection dialog closes.
     */
    @Subscribe
    public void onDismissDialogEvent(DismissDialogEvent event) {
        btAddScreencap.setEnabled(true);
        player.setPlayWhenReady(true);
    }

    /**
     * Editing modes: NONE is the default layout, DRAW unlocks freehand drawing, STICKER is entered
     * by dragging an entity and shows the trash can, and TEXT shows the edit field.
     */
    public enum EDITING_TOOL {
        NONE,
        DRAW,
        STICKER,
        TEXT
    }
}
