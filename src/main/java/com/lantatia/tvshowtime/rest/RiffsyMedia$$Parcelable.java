/*
 * Wraps a RiffsyMedia for an Android Parcel under Parceler's ParcelWrapper contract. writeToParcel
 * emits a null marker, then preview, the dims list and url, and the Parcel constructor reads them
 * back in that order. The list is stored as its size, or -1 for null, followed by a marker and
 * value for each entry, so null entries survive the round trip.
 */
package com.lantatia.tvshowtime.rest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

public class RiffsyMedia$$Parcelable
    implements Parcelable, ParcelWrapper<RiffsyMedia>
{

    /**
     * Wrapped value, possibly null; a null is written as a lone -1.
     */
    private RiffsyMedia riffsyMedia$$8;
    public final static RiffsyMedia$$Parcelable$Creator$$51 CREATOR = new RiffsyMedia$$Parcelable$Creator$$51();

    public RiffsyMedia$$Parcelable(Parcel parcel) {
        // Reads the marker first: -1 gives null without reading any further data.
        this.riffsyMedia$$8 = ((parcel.readInt() == -1)?null:readcom_lantatia_tvshowtime_rest_RiffsyMedia(parcel));
    }

    public RiffsyMedia$$Parcelable(RiffsyMedia media) {
        this.riffsyMedia$$8 = media;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (riffsyMedia$$8 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_rest_RiffsyMedia(riffsyMedia$$8, parcel, flags);
        }
    }

    private RiffsyMedia readcom_lantatia_tvshowtime_rest_RiffsyMedia(Parcel parcel) {
        RiffsyMedia media = new RiffsyMedia();
        media.preview = parcel.readString();
        int size = parcel.readInt();
        List<Integer> list = null;
        // A count of -1 means dims was null, while 0 produces an empty list.
        if (size >= 0) {
            list = new ArrayList<Integer>();
            for (int i = 0; (i < size); i ++) {
                Integer dim = null;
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
     * For preview "p", dims [100, 50] and url "u", the stream is "p", 2, 1, 100, 1, 50, "u".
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
    public RiffsyMedia getParcel() {
        return riffsyMedia$$8;
    }

}
