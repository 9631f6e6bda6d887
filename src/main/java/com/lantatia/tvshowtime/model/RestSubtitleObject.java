/*
 * Describes a subtitle by source, srt link and numeric id, from which toVtt builds a path.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestSubtitleObject implements Serializable {

    public String src;
    public String srt_link;
    public Integer id;

    public Integer getId() {
        return id;
    }

    /**
     * Returns null when id is null; id 42 gives /subtitle/42.vtt.
     */
    public String toVtt() {
        if (id == null)
            return null;
        return String.format("/subtitle/%d.vtt", id);
    }

}
