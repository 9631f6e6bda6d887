package com.lantatia.tvshowtime.model;

import android.util.SparseArray;

import com.lantatia.tvshowtime.rest.RestSticker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

/**
 * An image the user can caption into a meme (a screencap or a popular meme). The captions,
 * stickers and the selection flags live only while the user edits; they are not parcelled.
 */
@Parcel
public class RestCaptionableImage implements Serializable, Cloneable {

    public String id;
    public String image;
    public String type;
    public Float width;
    public Float height;
    public Integer position;
    public List<String> quotes;
    public String drawnImageData;
    public boolean has_drawing;

    /**
     * Keyed by caption id, so a caption added again with the same id replaces the earlier one.
     */
    @Transient
    public transient SparseArray<RestCaption> captions;
    @Transient
    public transient List<RestSticker> stickers;
    @Transient
    boolean selected;
    @Transient
    boolean clicked;
    @Transient
    boolean editMode;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public Float getWidth() {
        return width;
    }

    public Float getHeight() {
        return height;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public List<String> getQuotes() {
        return quotes == null ? new ArrayList<String>() : quotes;
    }

    public void setQuotes(List<String> quotes) {
        this.quotes = quotes;
    }

    public void clearQuotes() {
        quotes = null;
    }

    public String getDrawnImageData() {
        return drawnImageData;
    }

    public void setDrawingData(String drawnImageData) {
        this.drawnImageData = drawnImageData;
    }

    public boolean hasDrawing() {
        return has_drawing;
    }

    public void setHasDrawing(boolean hasDrawing) {
        this.has_drawing = hasDrawing;
    }

    /**
     * The captions in key order, as a new list.
     */
    public List<RestCaption> getCaptions() {
        List<RestCaption> list = new ArrayList<RestCaption>();
        if (captions != null) {
            for (int i = 0; i < captions.size(); i++) {
                list.add(captions.valueAt(i));
            }
        }
        return list;
    }

    public void addCaption(RestCaption caption) {
        if (captions == null) {
            captions = new SparseArray<RestCaption>();
        }
        captions.put(caption.getId(), caption);
    }

    public void clearCaptions() {
        if (captions != null) {
            captions.clear();
        }
    }

    public List<RestSticker> getStickers() {
        return stickers == null ? new ArrayList<RestSticker>() : stickers;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void toggleSelected() {
        selected = !selected;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * A copy to edit apart from the original: its captions and stickers are copied too, so
     * changes to one do not show in the other.
     */
    @Override
    public RestCaptionableImage clone() {
        try {
            RestCaptionableImage copy = (RestCaptionableImage) super.clone();
            copy.captions = captions == null ? null : captions.clone();
            copy.stickers = stickers == null ? null : new ArrayList<RestSticker>(stickers);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
