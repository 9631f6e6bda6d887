/*
 * Converts a RestBadge to and from an Android Parcel as a key int followed by its strings,
 * nullable level and flags, and unlock date, in one fixed order. The CREATOR and writeToParcel
 * each start a new IdentityCollection and delegate to the static read and write. Those methods can
 * also share a collection with other parcel code, so a badge already written is sent only as its
 * key and read back as the same instance. Any field added to or reordered in write must be
 * mirrored in read, since values are matched by position alone.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestBadge$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestBadge>
{

  private com.lantatia.tvshowtime.model.RestBadge restBadge$$0;
  public final static Creator<RestBadge$$Parcelable > CREATOR = new Creator<RestBadge$$Parcelable >() {


    public RestBadge$$Parcelable createFromParcel(Parcel parcel) {
      return new RestBadge$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public RestBadge$$Parcelable[] newArray(int size) {
      return new RestBadge$$Parcelable[size] ;
    }

  }
  ;

  public RestBadge$$Parcelable(com.lantatia.tvshowtime.model.RestBadge badge) {
    this.restBadge$$0 = badge;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(restBadge$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes just the key for a badge already written through identityMap; otherwise put assigns a
   * new key, which is written before every field.
   */
  public static void write(com.lantatia.tvshowtime.model.RestBadge badge, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(badge);
    if (identity != (-1)) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(badge));
      parcel .writeString(badge .hd_icon);
      // Nullable Integer: -1 for null, otherwise 1 and then the level, so level 3 writes 1 then 3.
      if (badge .level == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(badge .level);
      }
      // Nullable Boolean: -1 for null, otherwise 1 and then 1 for true or 0 for false.
      if (badge .is_new == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(((badge .is_new)?1 : 0));
      }
      parcel .writeString(badge .icon);
      parcel .writeString(badge .user_message);
      parcel .writeString(badge .full_id);
      parcel .writeString(badge .message);
      parcel .writeString(badge .type);
      if (badge .unlocked == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(((badge .unlocked)?1 : 0));
      }
      parcel .writeString(badge .full_name);
      parcel .writeString(badge .hint);
      // The date travels through Java serialization, and a null date is read back as null.
      parcel .writeSerializable(badge .unlock_date);
      parcel .writeString(badge .name);
      parcel .writeString(badge .action);
      parcel .writeString(badge .id);
    }
  }

  public int describeContents() {
    return 0;
  }

  public com.lantatia.tvshowtime.model.RestBadge getParcel() {
    return restBadge$$0;
  }

  /**
   * Returns the earlier instance when the key is already known and aborts on a still-reserved key,
   * which signals a reference loop; otherwise it builds a new badge.
   */
  public static com.lantatia.tvshowtime.model.RestBadge read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lantatia.tvshowtime.model.RestBadge) identityMap .get(identity));
    }
    // The empty badge is held in a reserved slot while fields are read, and stored under the
    // parcel's key at the end.
    int reservedKey = identityMap .reserve();
    com.lantatia.tvshowtime.model.RestBadge badge = new com.lantatia.tvshowtime.model.RestBadge();
    identityMap .put(reservedKey, badge);
    badge .hd_icon = parcel .readString();
    // The conditional consumes one int for null and two for a value, mirroring the flag written by
    // write; for Booleans only a stored 1 yields true.
    badge .level = (parcel .readInt() < 0 ? null : parcel .readInt());
    badge .is_new = (parcel .readInt() < 0 ? null : (parcel .readInt() == 1));
    badge .icon = parcel .readString();
    badge .user_message = parcel .readString();
    badge .full_id = parcel .readString();
    badge .message = parcel .readString();
    badge .type = parcel .readString();
    badge .unlocked = (parcel .readInt() < 0 ? null : (parcel .readInt() == 1));
    badge .full_name = parcel .readString();
    badge .hint = parcel .readString();
    badge .unlock_date = ((Date) parcel .readSerializable());
    badge .name = parcel .readString();
    badge .action = parcel .readString();
    badge .id = parcel .readString();
    identityMap .put(identity, badge);
    return badge;
  }

}
