package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

/**
 * One GIF of a GIF search. The media entries hold the GIF in its several renditions.
 */
@Parcel
public class RestGif implements Serializable {

    int id;
    String url;
    String preview;
    String type;
    Integer width;
    Integer height;
    List<String> tags;
    List<RestMedia> media;

    @Transient
    transient boolean selected;

    /**
     * The full-size rendition's url when there is one, otherwise the url sent with the GIF.
     */
    public String getUrl() {
        RiffsyMedia gif = getFirstGif();
        if (gif != null && gif.getUrl() != null) {
            return gif.getUrl();
        }
        return url;
    }

    public String getPreview() {
        return preview;
    }

    /**
     * The width sent with the GIF, or else the full-size rendition's; 0 when neither is known.
     */
    public Integer getWidth() {
        if (width != null) {
            return width;
        }
        RiffsyMedia gif = getFirstGif();
        if (gif != null && gif.dims != null && gif.dims.size() > 1) {
            return gif.dims.get(0);
        }
        return 0;
    }

    public Integer getHeight() {
        if (height != null) {
            return height;
        }
        RiffsyMedia gif = getFirstGif();
        if (gif != null && gif.dims != null && gif.dims.size() > 1) {
            return gif.dims.get(1);
        }
        return 0;
    }

    public List<String> getTags() {
        return tags == null ? new ArrayList<String>() : tags;
    }

    public List<RestMedia> getMedia() {
        return media == null ? new ArrayList<RestMedia>() : media;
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

    private RiffsyMedia getFirstGif() {
        return media == null || media.isEmpty() || media.get(0) == null ? null : media.get(0).getGif();
    }
}
