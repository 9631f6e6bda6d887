/*
 * Wraps a RestMedia for passage through an Android Parcel under Parceler's ParcelWrapper contract.
 * The body holds six optional RiffsyMedia slots in the fixed order tinygif, gif, tinywebm,
 * nanogif, nanowebm, webm. Each slot is introduced by a marker int, where -1 means null. Each
 * RiffsyMedia is written as preview, then a dims count with a marker per item, then url, and is
 * read back the same way.
 */
package com.lantatia.tvshowtime.rest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

public class RestMedia$$Parcelable
    implements Parcelable, ParcelWrapper<RestMedia>
{

    /**
     * Wrapped value; null is written as a single -1 and read back as null.
     */
    private RestMedia restMedia$$0;
    public final static RestMedia$$Parcelable$Creator$$50 CREATOR = new RestMedia$$Parcelable$Creator$$50();

    public RestMedia$$Parcelable(Parcel parcel) {
        // Consumes the outer marker from writeToParcel before any RestMedia field is read.
        this.restMedia$$0 = ((parcel.readInt() == -1)?null:readcom_lantatia_tvshowtime_rest_RestMedia(parcel));
    }

    public RestMedia$$Parcelable(RestMedia media) {
        this.restMedia$$0 = media;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (restMedia$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_rest_RestMedia(restMedia$$0, parcel, flags);
        }
    }

    private RestMedia readcom_lantatia_tvshowtime_rest_RestMedia(Parcel parcel) {
        RestMedia media = new RestMedia();
        // Each slot consumes its own marker first, so a media with no tinygif but a gif reads -1,
        // then 1 and the gif body.
        media.tinygif = ((parcel.readInt() == -1)?null:readcom_lantatia_tvshowtime_rest_RiffsyMedia(parcel));
        media.gif = ((parcel.readInt() == -1)?null:readcom_lantatia_tvshowtime_rest_RiffsyMedia(parcel));
        media.tinywebm = ((parcel.readInt() == -1)?null:readcom_lantatia_tvshowtime_rest_RiffsyMedia(parcel));
        media.nanogif = ((parcel.readInt() == -1)?null:readcom_lantatia_tvshowtime_rest_RiffsyMedia(parcel));
        media.nanowebm = ((parcel.readInt() == -1)?null:readcom_lantatia_tvshowtime_rest_RiffsyMedia(parcel));
        media.webm = ((parcel.readInt() == -1)?null:readcom_lantatia_tvshowtime_rest_RiffsyMedia(parcel));
        return media;
    }

    /**
     * Reads preview, then a dims count where -1 restores a null list and 0 an empty one, then url.
     */
    private RiffsyMedia readcom_lantatia_tvshowtime_rest_RiffsyMedia(Parcel parcel) {
        RiffsyMedia media = new RiffsyMedia();
        media.preview = parcel.readString();
        int size = parcel.readInt();
        List<Integer> list = null;
        if (size >= 0) {
            list = new ArrayList<Integer>();
            for (int i = 0; (i < size); i ++) {
                Integer dim = null;
                // Every dimension has its own marker, so dims [320, null] reads as 2, 1, 320, -1.
                int marker = parcel.readInt();
                if (marker < 0) {
                    dim = null;
                } else {
                    dim = parcel.readInt();
                }
                list.add(dim);
            }
        }
        media.dims = list;
        media.url = parcel.readString();
        return media;
    }

    /**
     * The write order must mirror readcom_lantatia_tvshowtime_rest_RestMedia field for field.
     */
    private void writecom_lantatia_tvshowtime_rest_RestMedia(RestMedia media, Parcel parcel, int flags) {
        // A null slot writes only -1 and no body, so the reader moves straight on to the next
        // slot's marker.
        if (media.tinygif == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_rest_RiffsyMedia(media.tinygif, parcel, flags);
        }
        if (media.gif == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_rest_RiffsyMedia(media.gif, parcel, flags);
        }
        if (media.tinywebm == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_rest_RiffsyMedia(media.tinywebm, parcel, flags);
        }
        if (media.nanogif == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_rest_RiffsyMedia(media.nanogif, parcel, flags);
        }
        if (media.nanowebm == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_rest_RiffsyMedia(media.nanowebm, parcel, flags);
        }
        if (media.webm == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_rest_RiffsyMedia(media.webm, parcel, flags);
        }
    }

    /**
     * Same layout that RiffsyMedia$$Parcelable writes after its leading marker: preview string,
     * dims size or -1, a marker and value for each dimension, then url.
     */
    private void writecom_lantatia_tvshowtime_rest_RiffsyMedia(RiffsyMedia media, Parcel parcel, int flags) {
        parcel.writeString(media.preview);
        if (media.dims == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(media.dims.size());
            for (Integer dim : media.dims) {
                if (dim == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(dim);
                }
            }
        }
        parcel.writeString(media.url);
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public RestMedia getParcel() {
        return restMedia$$0;
    }

}
