/*
 * Hosts one image in a caption editor, with text captions, stickers, freehand drawing and zoom
 * laid over a PhotoView. The owning fragment first calls bind to supply the fragment, image and
 * sticker list, and bind then runs initViews. initViews resets the MotionView overlay, re-adds the
 * drawing layer, clears the image's captions and wires touch callbacks that report to the fragment
 * only while this item is the fragment's selected view. Text editing runs from beginTextEdit to
 * endTextEdit through activeTextSticker: a floating EditText stands in for the hidden entity until
 * editing ends. saveMeme renders the overlay back into the image model.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.FacebookSdk;
import com.github.chrisbanes.photoview.PhotoView;
import com.team.uptech.motionviews.utils.FontProvider;
import com.team.uptech.motionviews.viewmodel.Font;
import com.team.uptech.motionviews.viewmodel.Layer;
import com.team.uptech.motionviews.viewmodel.TextLayer;
import com.team.uptech.motionviews.widget.MotionView;
import com.team.uptech.motionviews.widget.entity.ImageEntity;
import com.team.uptech.motionviews.widget.entity.MotionEntity;
import com.team.uptech.motionviews.widget.entity.TextEntity;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.dialog.QuotesSelectionDialogFragment;
import com.lantatia.tvshowtime.dialog.QuotesSelectionDialogFragment_;
import com.lantatia.tvshowtime.dialog.StickerSelectionDialogFragment;
import com.lantatia.tvshowtime.dialog.StickerSelectionDialogFragment_;
import com.lantatia.tvshowtime.fragment.CaptionableImagesEditFragment;
import com.lantatia.tvshowtime.model.RestCaption;
import com.lantatia.tvshowtime.model.RestCaptionableImage;
import com.lantatia.tvshowtime.rest.RestSticker;
import com.lantatia.tvshowtime.util.FontUtil;
import com.lantatia.tvshowtime.util.ImageUtils;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.widget.BaseImageView;
import com.lantatia.tvshowtime.view.StrokedEditText;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_captionable_image_edit)
public class CaptionableImageEditItemView extends KBaseView {

    @SystemService
    public InputMethodManager imm;

    @ViewById
    public RelativeLayout layout;
    @ViewById
    public PhotoView imageView;
    @ViewById
    public MotionView captionsLayout;
    @ViewById
    public BaseImageView reorderBtn;
    @ViewById
    public ImageView dimView;
    @ViewById
    public ImageView selectedBorder;
    @ViewById
    public StrokedEditText editText;
    @ViewById
    public ImageView quotesButton;

    private FontProvider fontProvider;
    /**
     * Entity being edited or last dragged; null outside a text edit, and onFontButtonClicked and
     * onFontBorderButtonClicked need it to be non-null.
     */
    private TextEntity activeTextSticker;
    private TextWatcher textWatcher;
    private List<RestSticker> stickers;
    /**
     * Stays in the range 0 to 3, indexing the scale chosen in zoom.
     */
    private int currentZoomLevel = 0;
    private RestCaptionableImage image;
    private CaptionableImagesEditFragment fragment;
    private DrawingView drawingView;
    /**
     * Text colour and border carried over to the next new caption; beginTextEdit reloads both from
     * the entity being edited.
     */
    private int color = getResources().getColor(R.color.white);
    private boolean border = false;

    /**
     * Also runs once the views are bound, before bind has supplied fragment and image, so that
     * first call returns early and the real setup happens when bind calls again.
     */
    @AfterViews
    public void initViews() {
        if (fragment == null || image == null)
            return;
        fontProvider = new FontProvider(getResources());
        // Created again on each bind, so anything drawn before is dropped; it starts invisible
        // until addDrawing shows it.
        drawingView = new DrawingView(FacebookSdk.getApplicationContext());
        // addDrawing looks the layer up by this tag to tell whether it is still attached to
        // captionsLayout.
        drawingView.setTag("drawingView");
        drawingView.setVisibility(View.INVISIBLE);

        GlideApp.with(getContext()).load(image.getImage()).into(imageView);

        drawingView.setDrawingEventsListener(new DrawingView.OnDrawingEventsListener() {
            @Override
            public void onDrawStarted() {
            }

            @Override
            public void onDrawFinished() {
                if (fragment == null) {
                    return;
                }
                // After each stroke the fragment enables or disables its undo control from the
                // drawing's undo history.
                fragment.updateUndoButton(drawingView.isUndoAvailable());
            }
        });

        // Removing every child and clearing the model's captions makes rebinding start from an
        // empty overlay; only the fresh drawing layer is added back.
        captionsLayout.removeAllViews();
        captionsLayout.addView(drawingView);
        image.clearCaptions();

        captionsLayout.setOnViewTouchedListener(new MotionView.OnViewTouchedListener() {
            @Override public void onViewTouched(MotionEvent event) {
                if (fragment == null)
                    return;
                // Any touch on the overlay asks the fragment to make this item the selected one,
                // with true, whereas the sticker callbacks below pass false.
                fragment.switchToSelectedView(CaptionableImageEditItemView.this, true);
            }
        });

        captionsLayout.setOnStickerOperationListener(new MotionView.OnStickerOperationListener() {
            @Override
            public void onStickerDragged(MotionEntity sticker, MotionEvent event, PointF absoluteCenter) {
                if (fragment == null)
                    return;
                // Touches on items that are not currently selected are ignored, so only one item's
                // stickers drive the fragment's controls at a time.
                if (fragment.getSelectedView() == CaptionableImageEditItemView.this) {
                    fragment.switchToSelectedView(CaptionableImageEditItemView.this, false);
                    fragment.onStickerDragged(sticker, event, absoluteCenter);
                    if (sticker instanceof TextEntity) {
                        // A dragged text entity becomes the active one, so colour and font buttons
                        // apply to it even without a tap.
                        activeTextSticker = (TextEntity) sticker;
                    }
                }
            }

            @Override public void onStickerScaled(MotionEntity sticker) {
                if (fragment == null)
                    return;
                if (fragment.getSelectedView() == CaptionableImageEditItemView.this)
                    fragment.onStickerScaled(sticker);
            }

            @Override public void onSingleTapUp(MotionEntity entity, MotionEvent event) {
                if (fragment == null)
                    return;
                // A tap on a text entity of the selected item reopens it in the EditText.
                if (fragment.getSelectedView() == CaptionableImageEditItemView.this && entity instanceof TextEntity) {
                    activeTextSticker = (TextEntity) entity;
                    beginTextEdit();
                }
            }

            @Override public void onStickerDragFinished(MotionEntity sticker, MotionEvent event) {
                if (fragment == null)
                    return;
                if (fragment.getSelectedView() == CaptionableImageEditItemView.this) {
                    fragment.switchToSelectedView(CaptionableImageEditItemView.this, false);
                    fragment.onStickerDragFinished(sticker, event);
                }
            }
        });

        // Re-run on each bind; initEditText removes the previous watcher first, so listeners do
        // not pile up.
        initEditText();
    }

    public CaptionableImageEditItemView(Context context) {
        super(context);
    }

    public void bind(CaptionableImagesEditFragment fragment, RestCaptionableImage image, List<RestSticker> stickers) {
        this.fragment = fragment;
        this.image = image;
        this.setStickers(stickers);
        initViews();
    }

    public RestCaptionableImage getImage() {
        return image;
    }

    // Cycles through four zoom levels
    public void zoom() {
        // Pre-increment then modulo wraps the level: from 3 it becomes 4 % 4 = 0, so the scale
        // goes back to 1.
        currentZoomLevel = ++currentZoomLevel % 4;

        float scale;
        switch (currentZoomLevel) {
            case 1:
                scale = 1.3f;
                break;
            case 2:
                scale = 1.6f;
                break;
            case 3:
                scale = 1.9f;
                break;
            default:
                scale = 1;
                break;
        }

        // Scaling the image and the overlay by the same factor keeps captions aligned with the
        // picture.
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        captionsLayout.setScaleX(scale);
        captionsLayout.setScaleY(scale);
    }

    /**
     * Selecting or deselecting always hides the dim overlay; setDimmed does the reverse and also
     * locks drawing and zoom.
     */
    @Override
    public void setSelected(boolean selected) {
        dimView.setVisibility(View.GONE);
        selectedBorder.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void setDimmed(boolean dimmed) {
        dimView.setVisibility(dimmed ? View.VISIBLE : View.GONE);
        selectedBorder.setVisibility(View.GONE);
        enableDrawing(false);
        enableZoomAndPan(false);
    }

    public void setDrawingColor(CaptionableImagesEditFragment.MEME_EDITING_TOOL currentTool, int color) {
        // With no tool chosen but a text edit open, the colour goes to that text, as if the text
        // tool were active.
        if (currentTool == CaptionableImagesEditFragment.MEME_EDITING_TOOL.NONE && activeTextSticker != null) {
            currentTool = CaptionableImagesEditFragment.MEME_EDITING_TOOL.TEXT;
        }
        // The brush colour is updated whatever the tool, so the next stroke uses the last picked
        // colour.
        if (drawingView != null)
            drawingView.setColor(color);
        if (currentTool == CaptionableImagesEditFragment.MEME_EDITING_TOOL.TEXT &&
                activeTextSticker != null) {
            // Saved in the field so later captions made by addText start in this colour.
            this.color = color;
            activeTextSticker.setTextColor(color);
            editText.setTextColor(color);
            captionsLayout.invalidate();
        }
    }

    public void onDrawingWidthChanged(int width) {
        drawingView.setSize(width);
    }

    public void saveMeme() {
        // Renders the whole overlay at the image's own pixel size; on a null result the image
        // keeps its previous drawing data and flag.
        String drawingData = ImageUtils.createBitmapFromView(captionsLayout, image.getWidth().intValue(), image.getHeight().intValue());
        if (drawingData == null)
            return;
        image.setDrawingData(drawingData);
        // The drawing flag follows the undo history, so an overlay with no strokes is saved with
        // it false.
        image.setHasDrawing(isUndoAvailable());
    }

    public void enableReordering(boolean enabled) {
        reorderBtn.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void onFontButtonClicked() {
        activeTextSticker.changeTextFont();
        if (editText != null && editText.getVisibility() == View.VISIBLE)
            editText.setTypeface(FontUtil.getTTF(getContext(), activeTextSticker.getFont()));
        captionsLayout.invalidate();
    }

    public boolean onFontBorderButtonClicked() {
        // The entity flips its own border flag; the EditText gets a 1 px black stroke only while
        // it is shown, so the typed preview matches.
        boolean border = activeTextSticker.toggleBorder();
        if (editText != null && editText.getVisibility() == View.VISIBLE) {
            editText.setStrokeColor(getResources().getColor(R.color.black));
            editText.setStrokeWidth(border ? 1 : 0);
        }
        captionsLayout.invalidate();
        return border;
    }

    public void enableZoomAndPan(boolean enable) {
        if (enable) {
            enableDrawing(false);
        }
        // Disabling the overlay while zoom and pan are on lets gestures reach the image; enabling
        // zoom first turns drawing off.
        captionsLayout.setEnabled(!enable);
    }

    public void enableDrawing(boolean enable) {
        if (enable) {
            // Needs drawingView from initViews; enabling also needs a bound fragment, because it
            // tells the fragment the draw tool is selected.
            drawingView.verifyInitialization();
        }
        drawingView.setLocked(!enable);
        if (enable)
            fragment.setSelectedTool(CaptionableImagesEditFragment.MEME_EDITING_TOOL.DRAW);
    }

    public boolean onUndoClicked() {
        return drawingView.undo();
    }

    public boolean isUndoAvailable() {
        return drawingView.isUndoAvailable();
    }

    public View getDragHandle() {
        return reorderBtn;
    }

    public List<RestSticker> getStickers() {
        return stickers;
    }

    public void setStickers(List<RestSticker> stickers) {
        this.stickers = stickers;
    }

    public MotionView getStickerView() {
        return captionsLayout;
    }

    @Click
    public void quotesButton() {
        // This local dialog shadows the fragment field, so dismiss below closes the dialog and not
        // the editor fragment.
        final QuotesSelectionDialogFragment fragment = QuotesSelectionDialogFragment_.builder()
                .quotes(image.getQuotes())
                .build();
        fragment.setOnClickListener(new QuotesSelectionDialogFragment.QuotesOnClickListener() {
            @Override
            public void onClick(String quote, int position) {
                // A chosen quote always opens a new caption, fills it with the quote, puts the
                // cursor at the end and raises the soft keyboard.
                addText();
                CaptionableImageEditItemView.this.editText.setText(quote);
                CaptionableImageEditItemView.this.editText.setSelection(CaptionableImageEditItemView.this.editText.getText().toString().length());
                ((InputMethodManager) FacebookSdk.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(CaptionableImageEditItemView.this.editText, InputMethodManager.SHOW_IMPLICIT);
                // Locking the overlay while typing stops touches from moving entities; the
                // editor's Done action unlocks it.
                captionsLayout.setLocked(true);
                fragment.dismiss();
            }
        });
        fragment.show(supportActivity.getSupportFragmentManager(), QuotesSelectionDialogFragment.class.getSimpleName());
    }

    public EditText getEditText() {
        return editText;
    }

    public void addText() {
        TextLayer textLayer = createTextLayer();
        // Sized from the overlay's current width and height, so this needs captionsLayout to have
        // been laid out already.
        activeTextSticker = new TextEntity(textLayer, captionsLayout.getWidth(), captionsLayout.getHeight(),
                fontProvider);

        // New captions inherit the colour and border last used or last edited.
        activeTextSticker.setTextColor(color);
        activeTextSticker.setTextBorder(border);
        captionsLayout.addEntityAndPosition(activeTextSticker);
        PointF center = activeTextSticker.absoluteCenter();
        activeTextSticker.moveCenterTo(center);
        beginTextEdit();
    }

    public void addSticker() {
        // Any open text edit is committed before the sticker dialog opens, and drawing is locked
        // so the overlay can move stickers.
        endTextEdit();
        enableDrawing(false);
        captionsLayout.setLocked(false);
        displayStickerSelectionDialog();
    }

    public void addDrawing() {
        endTextEdit();
        enableDrawing(true);
        captionsLayout.setLocked(true);
        // The drawing layer is re-attached and relaid out only if it was removed from the overlay
        // since initViews.
        if (captionsLayout.findViewWithTag("drawingView") == null) {
            captionsLayout.addView(drawingView);
            captionsLayout.requestLayout();
            drawingView.requestLayout();
        }
        if (drawingView.getVisibility() == View.INVISIBLE)
            drawingView.setVisibility(View.VISIBLE);
    }

    private TextLayer createTextLayer() {
        TextLayer textLayer = new TextLayer();
        Font font = new Font();

        font.setColor(Color.BLACK);
        // Size is given as a fraction, not in pixels.
        font.setSize(0.075F);
        font.setTypeface("Impact");

        textLayer.setFont(font);
        textLayer.setText("");
        textLayer.setBorder(border);
        return textLayer;
    }

    private void beginTextEdit() {
        captionsLayout.invalidate();

        // Copying the entity's style into the fields makes the next addText reuse it; the entity
        // is hidden so only the EditText copy of the text is seen.
        color = activeTextSticker.getTextColor();
        border = activeTextSticker.getTextBorder();
        activeTextSticker.show(false);

        editText.bringToFront();
        editText.setVisibility(View.VISIBLE);
        editText.setText(activeTextSticker.getText());
        editText.setTextColor(color);
        editText.setSelection(editText.getText().toString().length());
        // The editor is kept 100 px narrower than the screen width.
        editText.setWidth(UiUtils.Companion.getScreenWidth(getContext()) - 100);
        editText.setStrokeWidth(border ? 1 : 0);
        editText.requestFocus();
        fragment.onBeginTextEdit(color, border);
    }

    public void endTextEdit() {
        // Safe to call when nothing is being edited; addSticker and addDrawing rely on this.
        if (activeTextSticker == null) {
            return;
        }
        editText.setVisibility(View.INVISIBLE);

        String text = editText.getText().toString();
        // A caption left empty is removed from the overlay and the tool is reset to none, so no
        // blank entity is kept.
        if (StringUtils.isNullOrEmpty(text)) {
            activeTextSticker.getLayer().setText("");
            activeTextSticker.updateEntity();
            captionsLayout.removeEntity(activeTextSticker);
            fragment.setSelectedTool(CaptionableImagesEditFragment.MEME_EDITING_TOOL.NONE);
        } else {
            activeTextSticker.setTextColor(editText.getCurrentTextColor());

            TextLayer textLayer = activeTextSticker.getLayer();
            if (!text.equals(textLayer.getText())) {
                textLayer.setText(text);
            }
            activeTextSticker.updateEntity();

            // The entity's hashCode serves as the caption id; each finished non-empty edit adds
            // one caption to the image.
            RestCaption caption = new RestCaption(activeTextSticker.hashCode(), 0, 0, activeTextSticker.getText(), 1.68429E07F, 0f, 0f, "none", 1f, false);
            image.addCaption(caption);
        }

        captionsLayout.invalidate();

        // Hidden after every edit; the text watcher shows it again while the text is at most one
        // character long.
        quotesButton.setVisibility(View.GONE);
        activeTextSticker.show(true);
        activeTextSticker = null;

        fragment.onTextEditDone();

    }

    private void initEditText() {
        editText.setTypeface(FontUtil.getTTF(getContext(), "Impact"));

        if (textWatcher != null)
            editText.removeTextChangedListener(textWatcher);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The quotes button appears only when the image has quotes and the text is short:
                // with "a" it shows, with "ab" it hides.
                if (CaptionableImageEditItemView.this.image.getQuotes().size() > 0) {
                    quotesButton.setVisibility(s.length() > 1 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editText.addTextChangedListener(textWatcher);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Ends the edit on the IME Done action or on an Enter key press. Returning true in
                // every case keeps the default editor action from also running.
                if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    endTextEdit();
                    captionsLayout.setLocked(false);
                }
                return true;
            }
        });
    }

    private void displayStickerSelectionDialog() {
        StickerSelectionDialogFragment dialogFragment = StickerSelectionDialogFragment_.builder()
                .stickers(stickers)
                .build();
        dialogFragment.setOnClickListener(new StickerSelectionDialogFragment.StickersOnClickListener() {
            @Override
            public void onClick(RestSticker sticker, int position) {
                RestSticker currentSticker = new RestSticker(stickers.get(position));
                // Ratios of image pixels to the item layout's on-screen size are stored on a copy,
                // so the list entry itself is left unchanged.
                float pxWidthFactor = image.getWidth() / layout.getWidth();
                float pxHeightFactor = image.getHeight() / layout.getHeight();
                currentSticker.setWidthRatio(pxWidthFactor);
                currentSticker.setHeightRatio(pxHeightFactor);
                // Only the thumbnail URL is used to place the sticker; the image loads in the
                // background and the entity appears in onResourceReady.
                addNewSticker(currentSticker.getThumbnail().getUrl());
                currentSticker.setId(View.generateViewId());
                currentSticker.setUniqueId(View.generateViewId());
            }
        });
        dialogFragment.show(supportActivity.getSupportFragmentManager(), StickerSelectionDialogFragment.class.getSimpleName());
    }

    private void addNewSticker(String imagePathUrl) {
        // The Glide target is tied to captionsLayout, and DATA caches the downloaded source bytes
        // on disk for later picks.
        GlideApp.with(getContext()).load(imagePathUrl).diskCacheStrategy(DiskCacheStrategy.DATA).into(new ViewTarget<MotionView, Drawable>(captionsLayout) {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                final Layer layer = new Layer();

                Bitmap resourceBitmap = ImageUtils.drawableToBitmap(resource);
                // Sized from the overlay's dimensions at the moment loading finishes, not when the
                // sticker was picked.
                ImageEntity entity = new ImageEntity(
                        layer,
                        resourceBitmap,
                        captionsLayout.getWidth(),
                        captionsLayout.getHeight()
                );

                captionsLayout.addEntityAndPosition(entity);
            }
        });
    }
}
