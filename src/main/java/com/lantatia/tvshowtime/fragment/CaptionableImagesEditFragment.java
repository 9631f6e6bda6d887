/*
 * Runs the meme editing screen: it shows each selected screencap as an editable item in a
 * draggable vertical list and lets the user add text, drawings and stickers, zoom, duplicate,
 * remove and reorder items, then posts the result. selected_tool holds the editing mode and
 * updateSelectedMemeTool() redraws the toolbars from it, while selectedCaptionableItem is the one
 * item the tool buttons act on. Item views call back into onBeginTextEdit, onStickerDragged,
 * onStickerScaled and onStickerDragFinished, and a decor-view layout listener watches the soft
 * keyboard to end text editing. Next saves every item, builds a PostMeme from the images list in
 * its current order, sends it on a background thread, and returns the created comment to the host
 * activity.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.team.uptech.motionviews.viewmodel.Layer;
import com.team.uptech.motionviews.widget.entity.ImageEntity;
import com.team.uptech.motionviews.widget.entity.MotionEntity;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.CaptionableImagesActivity;
import com.lantatia.tvshowtime.adapter.QuotesAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestCaptionableImage;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.rest.PostMeme;
import com.lantatia.tvshowtime.rest.PostMemeData;
import com.lantatia.tvshowtime.rest.RestSticker;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.view.CaptionableImageEditItemView;
import com.lantatia.tvshowtime.view.CaptionableImageEditItemView_;
import com.lantatia.tvshowtime.view.CustomDragLinearLayout;
import com.lantatia.tvshowtime.view.DraggableHolderView;
import com.lantatia.tvshowtime.view.HorizontalSlideColorPicker;
import com.lantatia.tvshowtime.widget.DeepScrollView;
import com.lantatia.tvshowtime.widget.VerticalSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_captionable_images_edit)
public class CaptionableImagesEditFragment extends ComposeFragment {

    /**
     * Passed to animateDeletingSticker as the duration of the trash-can delete animation.
     */
    public static final int DELETE_ANIMATION_DURATION = 200;

    @SystemService
    public InputMethodManager imm; // use InputMethodManager to display or hide soft keyboard
    /**
     * Travels as a fragment argument and is saved in instance state; init() overwrites it with the
     * unwrapped episode's id when the parcel is present.
     */
    @FragmentArg
    @InstanceState
    public Integer episodeId;
    @Bean
    public TrackingHelper trackingHelper;
    @FragmentArg
    @InstanceState
    public Parcelable episodeParcel;
    @ViewById
    public CustomDragLinearLayout imagesList;
    @ViewById
    public ImageView duplicateScreencap;
    @ViewById
    public ImageView magnifyScreencap;
    @ViewById
    public ImageView removeScreencap;
    @ViewById
    public ImageView reorderScreencaps;
    @ViewById
    public ImageView trashCan;
    @ViewById
    public ImageView undo;
    @ViewById
    public ImageView addText;
    @ViewById
    public ImageView addDrawing;
    @ViewById
    public ImageView addSticker;
    @ViewById
    public DeepScrollView imagesScroll;
    @ViewById
    public DraggableHolderView draggableView;
    private RestEpisode episode;
    private CaptionableImageEditItemView selectedCaptionableItem;
    @ViewById
    public LinearLayout memeTools;
    @ViewById
    public LinearLayout captionControlButtons;
    @ViewById
    public View handleBar;
    @ViewById
    public TextView tapScreenText;
    @ViewById
    public RelativeLayout drawTools;
    @ViewById
    public View textTools;
    @ViewById
    public RelativeLayout textToolsLayout;
    @ViewById
    public RelativeLayout editTools;
    @ViewById
    public LinearLayout drawingControls;
    @ViewById
    public ImageView fontBorder;
    @ViewById
    public ImageView fontButton;

    @ViewById
    public View brushButton;
    @ViewById
    public HorizontalSlideColorPicker colorPicker;
    @ViewById
    public RelativeLayout brushControllerLayout;
    @ViewById
    public VerticalSeekBar brushSizeController;

    /**
     * Built in init(); its click listener reads the tapped quote's text but does nothing further
     * with it.
     */
    private QuotesAdapter quotesAdapter;
    /**
     * Only showKeyboard() assigns this, always to KEYBOARD.
     */
    private STYLEBAR activeStyleBar;
    /**
     * Kept in the same order as the item views: onSwap, duplicateImage and removeImage each update
     * it alongside imagesList, and postComment builds the payload from this list.
     */
    private List<RestCaptionableImage> images = new ArrayList<>();
    private List<RestSticker> stickers = new ArrayList<>();
    private CaptionableImagesActivity captionableImagesActivity;

    /**
     * Current editing mode; set through setSelectedTool() so the toolbars stay in step with it,
     * and read by the Next menu handler to choose between finishing a mode and posting.
     */
    public MEME_EDITING_TOOL selected_tool = MEME_EDITING_TOOL.NONE;

    public void setSelectedTool(MEME_EDITING_TOOL selectedTool) {
        this.selected_tool = selectedTool;
        updateSelectedMemeTool();
    }

    /**
     * NONE and STICKER restore scrolling and the Next title; DRAW and TEXT disable scrolling, hide
     * the edit row and show Done, so the menu handler finishes that mode instead of posting. The
     * active tool button is tinted white and the others cleared. DRAW calls isUndoAvailable() on
     * the selected item, so it needs an item to be selected. REORDER changes only the title and
     * hides the caption and edit rows.
     */
    public void updateSelectedMemeTool() {
        switch (selected_tool) {
            case NONE:
                addDrawing.setColorFilter(null);
                addSticker.setColorFilter(null);
                addText.setColorFilter(null);
                drawingControls.setVisibility(View.GONE);
                editTools.setVisibility(View.VISIBLE);
                undo.setVisibility(View.GONE);
                imagesScroll.setEnableScrolling(true);
                nextMenu.setTitle(getString(R.string.Next));
                hideBrushController();
                // Caption buttons reappear only when an item is still selected, so quitEditMode()
                // clears the selection before switching to NONE.
                captionControlButtons.setVisibility(selectedCaptionableItem == null ? View.GONE : View.VISIBLE);
                break;
            case DRAW:
                addDrawing.setColorFilter(getResources().getColor(R.color.white));
                addSticker.setColorFilter(null);
                addText.setColorFilter(null);
                undo.setVisibility(View.VISIBLE);
                captionControlButtons.setVisibility(View.GONE);
                drawingControls.setVisibility(View.VISIBLE);
                editTools.setVisibility(View.INVISIBLE);
                drawTools.setVisibility(View.VISIBLE);
                brushButton.setVisibility(View.VISIBLE);
                textToolsLayout.setVisibility(View.GONE);
                // This later assignment wins, so in DRAW mode the undo button follows whether the
                // selected item has something to undo.
                undo.setVisibility(selectedCaptionableItem.isUndoAvailable() ? View.VISIBLE : View.GONE);
                imagesScroll.setEnableScrolling(false);
                nextMenu.setTitle(getString(R.string.Done));
                break;
            case STICKER:
                addSticker.setColorFilter(getResources().getColor(R.color.white));
                addDrawing.setColorFilter(null);
                addText.setColorFilter(null);
                editTools.setVisibility(View.VISIBLE);
                drawingControls.setVisibility(View.GONE);
                undo.setVisibility(View.GONE);
                imagesScroll.setEnableScrolling(true);
                nextMenu.setTitle(getString(R.string.Next));
                break;
            case TEXT:
                addText.setColorFilter(getResources().getColor(R.color.white));
                addDrawing.setColorFilter(null);
                addSticker.setColorFilter(null);
                captionControlButtons.setVisibility(View.GONE);
                drawingControls.setVisibility(View.VISIBLE);
                editTools.setVisibility(View.INVISIBLE);
                drawTools.setVisibility(View.GONE);
                brushButton.setVisibility(View.GONE);
                textToolsLayout.setVisibility(View.VISIBLE);
                undo.setVisibility(View.GONE);
                imagesScroll.setEnableScrolling(false);
                nextMenu.setTitle(getString(R.string.Done));
                break;
            case REORDER:
                nextMenu.setTitle(getString(R.string.Done));
                captionControlButtons.setVisibility(View.GONE);
                editTools.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public enum MEME_EDITING_TOOL{
        NONE,
        DRAW,
        STICKER,
        TEXT,
        REORDER;
    }

    public enum STYLEBAR {
        FONT, QUOTES, KEYBOARD
    }

    /**
     * Turns off drawing on the selected item and unlocks its sticker view so stickers can be moved
     * again, then returns the toolbars to NONE.
     */
    private void finishDrawMode(){
        if(selectedCaptionableItem!=null) {
            selectedCaptionableItem.enableDrawing(false);
            selectedCaptionableItem.getStickerView().setLocked(false);
        }
        setSelectedTool(MEME_EDITING_TOOL.NONE);
    }

    /**
     * Semi-transparent copy of the sticker being dragged, drawn by draggableView above the list;
     * created on the first drag event and cleared when the drag finishes.
     */
    private MotionEntity draggedSticker = null;

    /**
     * Ends the item's text edit only if its edit text is showing, so calling it when no edit is in
     * progress just resets the tool to NONE.
     */
    private void finishTextEditMode(){
        if(selectedCaptionableItem!=null) {
            if(selectedCaptionableItem.getEditText().getVisibility()==View.VISIBLE)
            {
                selectedCaptionableItem.endTextEdit();
            }
        }
        setSelectedTool(MEME_EDITING_TOOL.NONE);
    }

    /**
     * keyboard showing state, tracked by the global layout listener set up in initViews()
     */
    public boolean keyboardVisible = false;

    /**
     * Computed while the keyboard is open as the space below the visible frame minus navBarHeight.
     */
    public int keyboardHeight = 0;
    /**
     * Measured while the keyboard is closed, as the space below the visible frame, and subtracted
     * from the next keyboardHeight so the navigation bar is not counted.
     */
    public int navBarHeight = 0;

    @Override
    public void initToolbar() {
        super.initToolbar();
        toolbar.setTitle(getString(R.string.EditMeme));
    }

    /**
     * Held so the title can switch between Next and Done and so posting() and resetButton() can
     * disable and enable it.
     */
    private MenuItem nextMenu = null;

    /**
     * Kept so initViews() and onDestroyView() can remove the same listener instance from the decor
     * view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = null;

    @AfterViews
    public void initViews() {
        // Next runs one of four paths: leave DRAW, leave TEXT, leave REORDER, or post the meme
        // when no such mode is active.
        toolbar.inflateMenu(R.menu.captionable_images);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        nextMenu = toolbar.getMenu().findItem(R.id.nextMenu);
        nextMenu.setEnabled(true);
        nextMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (selected_tool == MEME_EDITING_TOOL.DRAW) {
                    finishDrawMode();
                } else if (selected_tool == MEME_EDITING_TOOL.TEXT) {
                    finishTextEditMode();
                } else if (selected_tool == MEME_EDITING_TOOL.REORDER) {
                    reorderScreencaps();
                } else {
                    postComment(false, false);
                }
                return true;
            }
        });
        // Clearing first means that when the views are rebuilt, each image gets exactly one item
        // view. Each image is put into edit mode and its view is registered with its drag handle
        // so the list can reorder it.
        imagesList.removeAllViews();
        for (RestCaptionableImage image : images) {
            image.setEditMode(true);
            CaptionableImageEditItemView itemView = CaptionableImageEditItemView_.build(getActivity());
            itemView.bind(this, image, stickers);
            imagesList.addDragView(itemView, itemView.getDragHandle());
        }
        imagesScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (imagesScroll != null) {
                    // The toolbar gets its elevation only once the list is scrolled; at scrollY 0
                    // it is flat.
                    float elevation = (float) (imagesScroll.getScrollY() > 0 ? getResources().getDimensionPixelSize(R.dimen.toolbar_elevation) : 0);
                    appBarLayout.setElevation(elevation);
                }
            }
        });
        imagesList.setOnViewSwapListener(new CustomDragLinearLayout.OnViewSwapListener() {
            @Override
            public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
                // Swapping the same positions in images keeps the data order equal to the
                // on-screen order that postComment sends.
                Collections.swap(images, firstPosition, secondPosition);
            }
        });
        imagesList.setContainerScrollView(imagesScroll);
        imagesList.setVerticalScrollBarEnabled(false);

        // Drops a listener left from an earlier call so two listeners never react to the same
        // keyboard change.
        if (keyboardLayoutListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // This listener stays on the activity's decor view until onDestroyView.
                // Returning here keeps it off a null activity.
                if(getActivity()==null){
                    return;
                }
                // The visible frame excludes the area covered by the soft keyboard, so the gap
                // between the decor view's height and the frame's bottom measures the keyboard.
                Rect r = new Rect();
                View view = getActivity().getWindow().getDecorView();
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getHeight();

                int keypadHeight = screenHeight - r.bottom;

                // A gap of more than 130 counts as open. Example: height 2000, frame top 60 and
                // bottom 1200 give a gap of 800, so it is open and keyboardHeight = 2000 − 60 −
                // 1140 − navBarHeight. With bottom 1880 the gap is 120, so it is closed and
                // navBarHeight = 2000 − 60 − 1820 = 120.
                if (keypadHeight > 130) {
                    // keyboard is opened
                    keyboardHeight = screenHeight - r.top - r.height()-navBarHeight;
                    keyboardVisible = true;
                    isEditingText = true;
                } else {
                    // keyboard is closed
                    navBarHeight = view.getHeight() - r.top - r.height();
                    keyboardVisible = false;
                    // isEditingText is set when the keyboard opens, so only an open-to-closed
                    // change ends text editing; when the user dismisses the keyboard, the edit is
                    // committed the same way as tapping Done.
                    if(isEditingText){
                        isEditingText = false;
                        if(selectedCaptionableItem!=null) {
                            finishTextEditMode();
                        }
                    }
                }
            }
        };
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        colorPicker.setOnColorChangeListener(new HorizontalSlideColorPicker.OnColorChangeListener() {
            @Override
            public void onColorChange(int color){
                // Colors are ignored while nothing is selected. Otherwise the brush button's
                // background and the font button's border take the color, and the item applies it
                // according to the current tool. Any failure is printed and swallowed so a color
                // change never crashes the screen.
                if(selectedCaptionableItem!=null) {
                    try {
                        if (brushButton != null) {
                            // mutate() gives this view its own drawable state so the tint does not
                            // reach other users of the same background resource.
                            brushButton.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                        }
                        changeFontButtonBorderColor(color);
                        selectedCaptionableItem.setDrawingColor(selected_tool, color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Returning true consumes every touch so taps on the text and brush panels do not fall
        // through to the image underneath.
        textToolsLayout.setOnTouchListener((v, event) -> {
            // eat touch events
            return true;
        });
        brushControllerLayout.setOnTouchListener((v, event) -> {
            // eat touch events
            return true;
        });

        brushSizeController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The slider's progress value is passed straight to the selected item as the
                // drawing width.
                selectedCaptionableItem.onDrawingWidthChanged(progress);
            }
        });
    }

    private boolean brushSizeControllerVisible = false;

    /**
     * Toggles the size slider; hideBrushController() forces it closed when the tool returns to
     * NONE.
     */
    @Click
    public void brushButton(){
        brushSizeControllerVisible=!brushSizeControllerVisible;
        brushSizeController.setVisibility(brushSizeControllerVisible?View.VISIBLE:View.GONE);
    }

    private void hideBrushController(){
        brushSizeControllerVisible=false;
        brushSizeController.setVisibility(View.GONE);
    }

    @Click
    public void fontButton() {
        if(selectedCaptionableItem!=null) {
            selectedCaptionableItem.onFontButtonClicked();
        }
    }

    /**
     * The item toggles its text border and returns the new state, and the button icon is swapped
     * to match it.
     */
    @Click
    public void fontBorder() {

        if(selectedCaptionableItem!=null) {
            boolean newBorderState = selectedCaptionableItem.onFontBorderButtonClicked();

            if (newBorderState) {
                fontBorder.setImageDrawable(getResources().getDrawable(R.drawable.bordertext_withborder_icon));
            } else {
                fontBorder.setImageDrawable(getResources().getDrawable(R.drawable.bordertext_noborder_icon));
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Only a CaptionableImagesActivity host is stored; init(), posting and removal all call
        // into it.
        if (activity instanceof CaptionableImagesActivity)
            this.captionableImagesActivity = ((CaptionableImagesActivity) activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.captionableImagesActivity = null;
    }

    @AfterInject
    public void init() {
        if (episode == null && episodeParcel != null) {
            episode = Parcels.unwrap(episodeParcel);
            episodeId = episode.getId();
        }
        quotesAdapter = new QuotesAdapter(getActivity().getSupportFragmentManager(), getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    String quote = ((TextView) v).getText().toString();
                }
            }
        });
        // Requires onAttach to have stored a CaptionableImagesActivity host.
        images = captionableImagesActivity.getSelected();
        stickers = captionableImagesActivity.getStickers();
    }

    public List<RestCaptionableImage> getImages() {
        return images;
    }

    @Override
    public boolean onBackPressed() {
        // hasContent stays true only while every item's sticker view has no entities. Example:
        // three items where the second holds one sticker gives false, so the warning dialog is
        // shown.
        boolean hasContent = true;
        for (int i = 0; i < imagesList.getChildCount(); i++) {
            View view = imagesList.getChildAt(i);
            if (view instanceof CaptionableImageEditItemView) {
                CaptionableImageEditItemView commentEditItemView = (CaptionableImageEditItemView) view;
                hasContent = hasContent && commentEditItemView.getStickerView().getEntities().isEmpty();
            }
        }
        if (!hasContent) {
            new MaterialDialog.Builder(getContext()).title(R.string.Warning)
                    .content(R.string.MemeBackAlertTitle)
                    .positiveText(R.string.Delete).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // Delete leaves through forceBack(); Cancel only closes the dialog, and
                    // returning true has already consumed the back press.
                    captionableImagesActivity.forceBack();
                }
            }).neutralText(R.string.Cancel)
                    .show();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Runs on a background thread, while posting(), errorOccured() and updateComment() post their
     * work back to the UI thread. The flags are forwarded unchanged into PostMeme.
     */
    @Background
    public void postComment(Boolean isConviction, Boolean isConfidential) {

        if(imagesList == null){
            return;
        }

        // Shows loading and disables Next before any network work, so a second tap cannot start
        // another post while this one runs.
        posting();
        for (int i = 0; i < imagesList.getChildCount(); i++) {
            if (imagesList.getChildAt(i) instanceof CaptionableImageEditItemView) {
                CaptionableImageEditItemView commentEditItemView = (CaptionableImageEditItemView) imagesList.getChildAt(i);
                // Each item saves first, so the images read below are turned into PostMemeData
                // only after every item view has run saveMeme().
                commentEditItemView.saveMeme();
            }


        }
        try {
            List<PostMemeData> data = new ArrayList<>();
            // The payload follows the order of images, which the swap listener and duplicateImage
            // keep equal to the on-screen order.
            for (RestCaptionableImage image : images) {
                PostMemeData memeData = new PostMemeData(image);
                data.add(memeData);
            }
            final PostMeme postMeme = new PostMeme(episodeId, data, isConviction, isConfidential);

            final ResponseEntity<RestComment> response = app.getRestClient().postMeme(app.getUserId(), postMeme);
            // Only HttpStatus.OK counts as success; any other status, and any exception from
            // building or sending the request, goes to errorOccured(), which shows a toast and
            // re-enables Next.
            if (response.getStatusCode() == HttpStatus.OK) {
                // The activity is finished with the posted comment whether the fragment has a
                // full episode or only episodeId.
                updateComment(response.getBody());
            } else {
                errorOccured();
            }
        } catch (Exception e) {
            errorOccured();
        }
    }

    @UiThread
    public void errorOccured() {
        // Like the other UI-thread callbacks below, this does nothing when the fragment is not
        // resumed, so a result arriving after the user left is dropped.
        if (!isResumed()) {
            return;
        }

        TZUtils.showToast(getActivity(), R.string.PostingFailedMessage);
        resetButton();
    }

    @UiThread
    public void posting() {
        if (!isResumed()) {
            return;
        }

        loading();
        nextMenu.setEnabled(false);
    }

    @UiThread
    public void resetButton() {
        if (!isResumed()) {
            return;
        }

        loaded();
        nextMenu.setEnabled(true);
    }

    @UiThread
    public void updateComment(RestComment restComment) {
        if (!isResumed()) {
            return;
        }

        // The comment is wrapped with Parceler under "extra_meme" and returned with RESULT_OK
        // before the host activity finishes.
        loaded();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("extra_meme", Parcels.wrap(restComment));
        captionableImagesActivity.setResult(Activity.RESULT_OK, returnIntent);
        captionableImagesActivity.finish();
    }

    /**
     * The listener sits on the activity's decor view, which outlives this fragment's views, so it
     * must be removed here.
     */
    @Override
    public void onDestroyView() {
        if (keyboardLayoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        images.clear();
        super.onDestroy();
    }

    /**
     * initToolbar() runs on every resume so the title is set to EditMeme again.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard(null);
        initToolbar();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard(null);
        // Cleared because no layout callback may arrive while paused to report the keyboard as
        // closed.
        keyboardVisible = false;
    }

    private boolean zoomEnabled = false;
    private boolean reorderingEnabled = false;

    @Click
    public void magnifyScreencap() {
        if(selectedCaptionableItem!=null) {
            setZoomEnabled(zoomEnabled=!zoomEnabled);
            selectedCaptionableItem.enableZoomAndPan(zoomEnabled);
        }
    }

    /**
     * While zoom is on, list scrolling is off so drag gestures reach the item for panning. The add
     * buttons are only faded to half opacity and are not disabled. The scroll flag is updated even
     * before the magnify button exists.
     */
    private void setZoomEnabled(boolean enabled){
        this.zoomEnabled = enabled;
        if(imagesScroll!=null) {
            imagesScroll.setEnableScrolling(!enabled);
        }
        if(magnifyScreencap == null){
            return;
        }
        if(zoomEnabled) {
            magnifyScreencap.setColorFilter(getResources().getColor(R.color.white));
            addDrawing.setAlpha(0.5f);
            addSticker.setAlpha(0.5f);
            addText.setAlpha(0.5f);
        }
        else {
            magnifyScreencap.setColorFilter(0);
            addDrawing.setAlpha(1);
            addSticker.setAlpha(1);
            addText.setAlpha(1);
        }
    }

    @Click
    public void duplicateScreencap() {
        if(selectedCaptionableItem!=null) {
            duplicateImage(selectedCaptionableItem, selectedCaptionableItem.getImage());
        }
    }

    @LongClick(R.id.duplicateScreencap)
    public void duplicateScreencapHint(ImageView sender) {
        Toast.makeText(getContext(), sender.getContentDescription(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing if the image is not in images. Otherwise the clone goes right after its
     * original in both the list and the layout, e.g. images [A, B, C] with B duplicated becomes
     * [A, B, B′, C] with the new view at index 2. The duplicate then becomes the selected item.
     */
    public void duplicateImage(CaptionableImageEditItemView captionableImageView, final RestCaptionableImage image) {
        final int originalIndex = images.indexOf(image);
        if (originalIndex < 0) {
            return;
        }
        final RestCaptionableImage duplicate = image.clone();
        images.add(originalIndex + 1, duplicate);
        CaptionableImageEditItemView itemView = CaptionableImageEditItemView_.build(getContext());
        itemView.bind(this, duplicate, stickers);
        imagesList.addDragView(itemView, itemView.getDragHandle(), originalIndex + 1);
        switchToSelectedView(itemView, false);
    }


    @Click
    public void addSticker() {
        if(selectedCaptionableItem ==null){
            return;
        }
        setSelectedTool(MEME_EDITING_TOOL.STICKER);
        selectedCaptionableItem.enableDrawing(false);
        selectedCaptionableItem.addSticker();
    }

    /**
     * Acts as a toggle: when DRAW is already active it turns drawing off and restores the caption
     * buttons, otherwise it enters DRAW and starts a drawing on the item.
     */
    @Click
    public void addDrawing() {
        if(selectedCaptionableItem ==null){
            return;
        }
        if(selected_tool==MEME_EDITING_TOOL.DRAW){
            captionControlButtons.setVisibility(View.VISIBLE);
            selectedCaptionableItem.enableDrawing(false);
            setSelectedTool(MEME_EDITING_TOOL.NONE);
        }
        else {
            setSelectedTool(MEME_EDITING_TOOL.DRAW);
            selectedCaptionableItem.addDrawing();
        }

    }

    private boolean isEditingText = false;

    /**
     * TEXT is set before addText() so the toolbars already show the text tools when the item
     * starts its edit.
     */
    @Click
    public void addText() {
        if(selectedCaptionableItem ==null){
            return;
        }
        setSelectedTool(MEME_EDITING_TOOL.TEXT);
        selectedCaptionableItem.enableDrawing(false);
        selectedCaptionableItem.addText();
    }

    /**
     * True between onStickerDragged and onStickerDragFinished; while set, switchToSelectedView
     * ignores taps on other items.
     */
    private boolean isDragging = false;

    /**
     * Confirmation dialog; only the positive button removes the item currently selected.
     */
    @Click
    public void removeScreencap() {
        new MaterialDialog.Builder(getContext())
                .title(getString(R.string.AreYouSureYouWantToRemoveThisScreencap))
                .positiveText(getString(R.string.OK))
                .negativeText(getString(R.string.Cancel))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        removeImage(selectedCaptionableItem, selectedCaptionableItem.getImage());
                    }
                }).show();
    }

    @LongClick(R.id.removeScreencap)
    public void removeScreencapsHint(ImageView sender) {
        Toast.makeText(getContext(), sender.getContentDescription(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Unregisters the view from dragging, clears the model's selection and captions, tells the
     * activity to remove it at its position, drops it from images and the layout, then leaves edit
     * mode with nothing selected.
     */
    public void removeImage(View view, RestCaptionableImage image) {
        imagesList.removeDragView(view);
        image.setSelected(false);
        image.clearCaptions();
        captionableImagesActivity.remove(image.getPosition(), image);
        images.remove(image);
        imagesList.removeView(view);
        quitEditMode();
    }

    /**
     * Undims every item, clears the selection before switching to NONE so the caption buttons stay
     * hidden, then hides the edit tools.
     */
    private void quitEditMode() {
        unselectAllImages(false);
        selectedCaptionableItem = null;
        setSelectedTool(MEME_EDITING_TOOL.NONE);
        setInEditMode(false);
    }

    @Click
    public void reorderScreencaps(){
        reorderingEnabled = !reorderingEnabled;
        setSelectedTool(reorderingEnabled?MEME_EDITING_TOOL.REORDER:MEME_EDITING_TOOL.NONE);

        for(int i=0;i<imagesList.getChildCount();i++){
            if (imagesList.getChildAt(i) instanceof CaptionableImageEditItemView) {
                CaptionableImageEditItemView commentEditItemView = (CaptionableImageEditItemView) imagesList.getChildAt(i);
                commentEditItemView.enableReordering(reorderingEnabled);
                commentEditItemView.getStickerView().setEnabled(!reorderingEnabled);
            }
        }
    }

    @LongClick(R.id.reorderScreencaps)
    public void reorderScreencapsHint(ImageView sender) {
        Toast.makeText(getContext(), sender.getContentDescription(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Tapping the selected item again ends an active text edit. Otherwise chooseSpeaker true
     * deselects it, while chooseSpeaker false ends with edit mode shown again because the block
     * below re-enables it. Tapping another item is ignored during a sticker drag; otherwise it
     * ends the old item's text edit, turns zoom off, dims and locks all items, then undims and
     * unlocks only the new selection.
     */
    public void switchToSelectedView(CaptionableImageEditItemView view, boolean chooseSpeaker) {
        if (selectedCaptionableItem == view) {
            if (selectedCaptionableItem.getEditText().getVisibility() == View.VISIBLE) {
                selectedCaptionableItem.endTextEdit();
            } else {
                if(chooseSpeaker) {
                    quitEditMode();
                }
                else
                {
                    setInEditMode(false);
                }
            }
        } else {
            if(isDragging){
                return;
            }
            if (selectedCaptionableItem != null && selectedCaptionableItem.getEditText().getVisibility() == View.VISIBLE) {
                selectedCaptionableItem.endTextEdit();
            }
            selectedCaptionableItem = view;
            setZoomEnabled(false);
            unselectAllImages(true);
        }
        setSelectedTool(MEME_EDITING_TOOL.NONE);
        if (selectedCaptionableItem != null) {
            selectedCaptionableItem.setDimmed(false);
            selectedCaptionableItem.setSelected(true);
            selectedCaptionableItem.enableDrawing(false);
            selectedCaptionableItem.enableReordering(false);
            selectedCaptionableItem.enableZoomAndPan(false);
            selectedCaptionableItem.getStickerView().setLocked(false);
            selectedCaptionableItem.getStickerView().setEnabled(true);
            setInEditMode(true);
            // The scroll is delayed by 50 on the scroll view's queue rather than run now, so the
            // item's position is read after the visibility changes made above.
            imagesScroll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollScreencapToBeVisible();
                }
            }, 50);

        } else {
            setInEditMode(false);
        }
    }

    public CaptionableImageEditItemView getSelectedView() {
        return selectedCaptionableItem;
    }

    /**
     * Scrolls by the item's window y minus the status bar and action bar heights, bringing its top
     * just under the toolbar. Example: y 900, status bar 60, action bar 140 gives a scroll of 700.
     */
    private void scrollScreencapToBeVisible() {
        final int location[] = new int[2];
        selectedCaptionableItem.getLocationInWindow(location);
        int[] view_pos = new int[2];
        selectedCaptionableItem.getLocationInWindow(view_pos);
        imagesScroll.smoothScrollBy(0, location[1] - UiUtils.Companion.getStatusBarHeight(getContext()) - UiUtils.Companion.getActionBarHeight(getContext()));
    }

    /**
     * Swaps the tap-to-select hint for the tool rows; undo and caption buttons follow the same
     * flag.
     */
    public void setInEditMode(boolean inEditMode) {

        tapScreenText.setVisibility(inEditMode ? View.GONE : View.VISIBLE);
        memeTools.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
        undo.setVisibility(inEditMode ? View.VISIBLE : View.GONE);

        captionControlButtons.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
    }

    @Click
    public void undo() {
        if (selectedCaptionableItem != null) {
            // The item returns whether anything is left to undo, and the button hides once the
            // history is empty.
            boolean undoAvailable = selectedCaptionableItem.onUndoClicked();
            updateUndoButton(undoAvailable);
        }
    }

    public void updateUndoButton(boolean undoAvailable) {
        undo.setVisibility(undoAvailable ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the toolbars in TEXT mode and matches the color tint, font button border and border
     * icon to the text being edited before opening the keyboard.
     */
    public void onBeginTextEdit(final int color, boolean borderVisible) {
        setSelectedTool(MEME_EDITING_TOOL.TEXT);
        brushButton.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        changeFontButtonBorderColor(color);
        fontBorder.setImageDrawable(getResources().getDrawable(borderVisible? R.drawable.bordertext_withborder_icon : R.drawable.bordertext_noborder_icon));
        showKeyboard();
    }

    /**
     * Requires fontButton's background to be a LayerDrawable whose buttonBorder layer is a
     * GradientDrawable; that layer gets a 1 dp stroke in the new color.
     */
    private void changeFontButtonBorderColor(int newColor){
        ((GradientDrawable)((LayerDrawable)fontButton.getBackground().mutate()).findDrawableByLayerId(R.id.buttonBorder)).setStroke(UiUtils.Companion.dpToPx(getContext(),1), newColor);
    }

    /**
     * Only hides the keyboard; the layout listener then sees it close and calls
     * finishTextEditMode().
     */
    public void onTextEditDone() {
        hideKeyboard(new ResultReceiver(null){
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
            }
        });
    }


    @UiThread
    public void showKeyboard() {
        if (!isResumed()) {
            return;
        }
        // The Handler on the main looper makes the result callback run on the UI thread, where it
        // hides the edit tools once the keyboard request has been handled.
        activeStyleBar = STYLEBAR.KEYBOARD;
        if (selectedCaptionableItem != null) {
            imm.showSoftInput(selectedCaptionableItem.getEditText(), InputMethodManager.SHOW_IMPLICIT, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);
                    editTools.setVisibility(View.GONE);
                }
            });

        }
    }

    @UiThread
    public void hideKeyboard(final ResultReceiver resultReceiver) {
        if (!isResumed()) {
            return;
        }
        // Uses the selected item's edit text for the window token, so with no selection the
        // keyboard is left alone.
        if (selectedCaptionableItem != null) {
            imm.hideSoftInputFromWindow(selectedCaptionableItem.getEditText().getWindowToken(), 0, resultReceiver);
        }
    }


    /**
     * Ends text editing on every item except the selected one, sets all to the given dimmed state,
     * turns off drawing, reordering and zoom, and locks every sticker view; switchToSelectedView
     * unlocks the selected one afterwards.
     */
    private void unselectAllImages(boolean dimmed) {
        for (int i = 0; i < imagesList.getChildCount(); i++) {
            View view = imagesList.getChildAt(i);
            if (view instanceof CaptionableImageEditItemView) {
                CaptionableImageEditItemView item = (CaptionableImageEditItemView) view;
                if (item != selectedCaptionableItem) {
                    item.endTextEdit();
                }
                item.setDimmed(dimmed);
                item.enableDrawing(false);
                item.enableReordering(false);
                item.enableZoomAndPan(false);
                item.getStickerView().setLocked(true);
                item.getStickerView().setEnabled(true);


            }
        }
    }

    /**
     * Called for each drag event of a sticker on the selected item: the tool rows switch to the
     * edit row and the trash can appears. The first call copies the sticker into draggedSticker at
     * alpha 180 with a copy of its layer, and later calls reuse it. The original is hidden while
     * the copy follows the finger in draggableView.
     */
    public void onStickerDragged(MotionEntity draggedEntity, MotionEvent event, PointF absoluteStartPoint) {
        if(selectedCaptionableItem ==null){
            return;
        }
        isDragging = true;
        drawingControls.setVisibility(View.GONE);
        editTools.setVisibility(View.VISIBLE);
        setSelectedTool(MEME_EDITING_TOOL.NONE);
        captionControlButtons.setVisibility(View.GONE);

        trashCan.setVisibility(View.VISIBLE);
        if (draggedSticker == null) {
            Layer layer = new Layer();

            Bitmap bitmap = Bitmap.createBitmap(draggedEntity.getBitmap());
            draggedSticker = new ImageEntity(layer, bitmap, selectedCaptionableItem.getWidth(), selectedCaptionableItem.getHeight());
            draggedSticker.setAlpha(180);

            final Layer entityLayer = new Layer(draggedEntity.getLayer());

            draggedSticker.moveToCanvasCenter();
            draggedSticker.setLayer(entityLayer);
        }

        int[] xy = new int[2];
        selectedCaptionableItem.getLocationInWindow(xy);
        int x = xy[0];
        // Window y is shifted up by the action bar and status bar heights. Example: item at y 400,
        // action bar 140, status bar 60 gives 200; adding a center y of 150 and a start y of 0
        // puts the copy at 350.
        int y = xy[1] - UiUtils.Companion.getActionBarHeight(getContext()) - UiUtils.Companion.getStatusBarHeight(getContext());
        PointF point = new PointF(x + draggedEntity.getCenterPoint().x + absoluteStartPoint.x, y + draggedEntity.getCenterPoint().y + absoluteStartPoint.y);
        draggedSticker.moveCenterTo(point);
        draggedSticker.show(true);

        draggedEntity.show(false);
        draggableView.setSticker(draggedSticker);
        draggableView.invalidate();

        //handle trashcan bounds
        Rect trashcanRect = new Rect();
        int trashcanLoc[] = new int[2];
        int trashcanCenterLoc[] = new int[2];
        trashCan.getHitRect(trashcanRect);
        trashCan.getLocationInWindow(trashcanLoc);
        trashcanCenterLoc[0] = trashcanLoc[0] + trashcanRect.width() / 2;
        trashcanCenterLoc[1] = trashcanLoc[1] + trashcanRect.height() / 2;

        // Near means within one trash-can width of its center. Example: hit rect 100 wide at
        // window (500, 1800) has center (550, 1850); a finger at (560, 1870) is about 22 away, so
        // the can grows by 1.5 and turns red.
        float distance = UiUtils.Companion.calculateDistance(event.getRawX(), event.getRawY(), trashcanCenterLoc[0], trashcanCenterLoc[1]);
        if (distance < trashcanRect.width()) {
            trashCan.setScaleX(1.5f);
            trashCan.setScaleY(1.5f);
            trashCan.setColorFilter(getResources().getColor(R.color.red));
        } else {
            trashCan.setScaleX(1.0f);
            trashCan.setScaleY(1.0f);
            trashCan.setColorFilter(null);
        }

    }

    /**
     * Keeps the floating copy's layer and position in step with the original while it is scaled
     * during a drag; nothing happens outside a drag.
     */
    public void onStickerScaled(MotionEntity entity) {
        if(draggedSticker!=null) {
            final Layer entityLayer = new Layer(entity.getLayer());
            draggedSticker.setLayer(entityLayer);

            int[] xy = new int[2];
            selectedCaptionableItem.getLocationInWindow(xy);
            int x = xy[0];
            int y = xy[1] - UiUtils.Companion.getActionBarHeight(getContext()) - UiUtils.Companion.getStatusBarHeight(getContext());
            PointF point = new PointF(x + entity.getCenterPoint().x, y + entity.getCenterPoint().y);
            draggedSticker.moveCenterTo(point);
            draggableView.invalidate();
        }
    }

    /**
     * Ignored unless a drag copy exists. The sticker is deleted only when the lifted pointer has
     * id 0 and ends within one trash-can width of its center; draggableView keeps the copy for the
     * delete animation. Otherwise the copy is cleared and the original reappears.
     */
    public void onStickerDragFinished(MotionEntity draggedEntity, MotionEvent event) {
        if(selectedCaptionableItem ==null || draggedSticker==null){
            return;
        }
        isDragging = false;
        draggedEntity.show(true);
        selectedCaptionableItem.getStickerView().invalidate();

        Rect trashcanRect = new Rect();
        int trashcanLoc[] = new int[2];
        int trashcanCenterLoc[] = new int[2];
        trashCan.getHitRect(trashcanRect);
        trashCan.getLocationInWindow(trashcanLoc);
        trashcanCenterLoc[0] = trashcanLoc[0] + trashcanRect.width() / 2;
        trashcanCenterLoc[1] = trashcanLoc[1] + trashcanRect.height() / 2;

        float distance = UiUtils.Companion.calculateDistance(event.getRawX(), event.getRawY(), trashcanCenterLoc[0], trashcanCenterLoc[1]);
        if (event.getPointerId(event.getActionIndex()) == 0 && distance < trashcanRect.width()) {
            draggableView.animateDeletingSticker(trashCan, DELETE_ANIMATION_DURATION);
            draggedEntity.show(false);
            selectedCaptionableItem.getStickerView().removeEntity(draggedEntity);
            selectedCaptionableItem.getStickerView().invalidate();
        } else {
            draggableView.setSticker(null);
            selectedCaptionableItem.getStickerView().invalidate();
        }
        trashCan.setColorFilter(null);
        trashCan.setVisibility(View.GONE);

        Rect localRect = new Rect();
        selectedCaptionableItem.getLocalVisibleRect(localRect);

        // When the finger lifts outside the item's visible area, the sticker returns to its last
        // position instead of staying off the image.
        if(!localRect.contains((int)event.getX(),(int)event.getY())) {
            draggedEntity.setToLastPosition();
            selectedCaptionableItem.getStickerView().invalidate();
        }

        setSelectedTool(MEME_EDITING_TOOL.NONE);
        // Cleared so the next drag builds a fresh copy from that sticker's bitmap and layer.
        draggedSticker = null;
    }

}
