/*
 * Wraps a RestGifs so Android can pass it through a Parcel, and getParcel unwraps it again under
 * Parceler's ParcelWrapper contract. writeToParcel writes a null marker, then the next string and
 * the GIF list. The Parcel constructor reads those values back in the same order. Every nullable
 * value is preceded by an int marker, -1 for null, so reader and writer must stay aligned field
 * for field.
 */
package com.lantatia.tvshowtime.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantatia.tvshowtime.model.RestGif;
import com.lantatia.tvshowtime.model.RestGif$$PackageHelper;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

public class RestGifs$$Parcelable
    implements Parcelable, ParcelWrapper<RestGifs>
{

    /**
     * Wrapped value; null is allowed and is written as a lone -1.
     */
    private RestGifs restGifs$$0;
    public final static RestGifs$$Parcelable$Creator$$49 CREATOR = new RestGifs$$Parcelable$Creator$$49();

    public RestGifs$$Parcelable(Parcel parcel) {
        // The leading int comes from writeToParcel: -1 means the wrapper held null, and any other
        // value means a RestGifs body follows.
        this.restGifs$$0 = ((parcel.readInt() == -1)?null:readcom_lantatia_tvshowtime_rest_RestGifs(parcel));
    }

    public RestGifs$$Parcelable(RestGifs gifs) {
        this.restGifs$$0 = gifs;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (restGifs$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_rest_RestGifs(restGifs$$0, parcel, flags);
        }
    }

    /**
     * Rebuilds a RestGifs by assigning its package-private fields directly, reading next first and
     * then the results count.
     */
    private RestGifs readcom_lantatia_tvshowtime_rest_RestGifs(Parcel parcel) {
        RestGifs gifs = new RestGifs();
        gifs.next = parcel.readString();
        int size = parcel.readInt();
        List<RestGif> list = null;
        // A count of -1 restores a null list, while 0 gives an empty list, so null and empty
        // results stay distinct after a round trip.
        if (size >= 0) {
            list = new ArrayList<RestGif>();
            for (int i = 0; (i < size); i ++) {
                RestGif gif = null;
                // Each element has its own marker, so null entries keep their position in the
                // list.
                if (parcel.readInt() == -1) {
                    gif = null;
                } else {
                    gif = readcom_lantatia_tvshowtime_model_RestGif(parcel);
                }
                list.add(gif);
            }
        }
        gifs.results = list;
        return gifs;
    }

    /**
     * The field order is preview, width, id, type, url, height. It must match
     * writecom_lantatia_tvshowtime_model_RestGif exactly.
     */
    private RestGif readcom_lantatia_tvshowtime_model_RestGif(Parcel parcel) {
        RestGif gif = new RestGif();
        RestGif$$PackageHelper.accessRestGif$FS$preview(gif, parcel.readString());
        // width and height are nullable Integers, each stored as a marker and then the value: 480
        // is written as 1 then 480, and null as just -1.
        Integer width = null;
        int widthMarker = parcel.readInt();
        if (widthMarker < 0) {
            width = null;
        } else {
            width = parcel.readInt();
        }
        RestGif$$PackageHelper.accessRestGif$FS$width(gif, width);
        // id carries no marker and is read as a bare int, matching the single writeInt on the
        // write side.
        RestGif$$PackageHelper.accessRestGif$FS$id(gif, parcel.readInt());
        RestGif$$PackageHelper.accessRestGif$FS$type(gif, parcel.readString());
        RestGif$$PackageHelper.accessRestGif$FS$url(gif, parcel.readString());
        Integer height = null;
        int heightMarker = parcel.readInt();
        if (heightMarker < 0) {
            height = null;
        } else {
            height = parcel.readInt();
        }
        RestGif$$PackageHelper.accessRestGif$FS$height(gif, height);
        return gif;
    }

    /**
     * Writes next, then the list size or -1 for null, then a marker and the fields for each
     * element. For results [a, null], the ints after next are 2, 1, a's fields, -1.
     */
    private void writecom_lantatia_tvshowtime_rest_RestGifs(RestGifs gifs, Parcel parcel, int flags) {
        parcel.writeString(gifs.next);
        if (gifs.results == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(gifs.results.size());
            for (RestGif gif : gifs.results) {
                if (gif == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestGif(gif, parcel, flags);
                }
            }
        }
    }

    /**
     * Reads each field through RestGif$$PackageHelper getters, and writes a null width or height
     * as a single -1 with no value after it.
     */
    private void writecom_lantatia_tvshowtime_model_RestGif(RestGif gif, Parcel parcel, int flags) {
        parcel.writeString(RestGif$$PackageHelper.accessRestGif$FG$preview(gif));
        if (RestGif$$PackageHelper.accessRestGif$FG$width(gif) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(RestGif$$PackageHelper.accessRestGif$FG$width(gif));
        }
        parcel.writeInt(RestGif$$PackageHelper.accessRestGif$FG$id(gif));
        parcel.writeString(RestGif$$PackageHelper.accessRestGif$FG$type(gif));
        parcel.writeString(RestGif$$PackageHelper.accessRestGif$FG$url(gif));
        if (RestGif$$PackageHelper.accessRestGif$FG$height(gif) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(RestGif$$PackageHelper.accessRestGif$FG$height(gif));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public RestGifs getParcel() {
        return restGifs$$0;
    }

}
