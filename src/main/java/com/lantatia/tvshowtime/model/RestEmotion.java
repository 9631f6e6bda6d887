package com.lantatia.tvshowtime.model;

import android.content.Context;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.util.StringUtils;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.typeface.IIcon;

import java.io.Serializable;
import java.util.Locale;

import org.parceler.Parcel;

/**
 * An emotion felt about an episode or a show, with how many users felt it. The id gives the type,
 * in the order of TYPE: 1 is GOOD, 2 FUN, 3 WOW, 4 SAD, 5 MORE, 6 SOSO, 7 BAD and 8 NEUTRAL.
 */
@Parcel
public class RestEmotion implements Serializable {

    public enum TYPE {
        GOOD, FUN, WOW,
        SAD, MORE, SOSO,
        BAD, NEUTRAL, UNKNOWN
    }

    public int id;
    public String name;
    public Integer times_felt;

    public RestEmotion() {
    }

    public RestEmotion(int id) {
        this.id = id;
    }

    public RestEmotion(TYPE type) {
        this.id = type == TYPE.UNKNOWN ? -1 : type.ordinal() + 1;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getTimesFelt() {
        return times_felt == null ? 0 : times_felt;
    }

    /**
     * Ids 1 to 8 map onto TYPE in declaration order; any other id gives UNKNOWN.
     */
    public TYPE getType() {
        switch (id) {
            case 1:
                return TYPE.GOOD;
            case 2:
                return TYPE.FUN;
            case 3:
                return TYPE.WOW;
            case 4:
                return TYPE.SAD;
            case 5:
                return TYPE.MORE;
            case 6:
                return TYPE.SOSO;
            case 7:
                return TYPE.BAD;
            case 8:
                return TYPE.NEUTRAL;
            default:
                return TYPE.UNKNOWN;
        }
    }

    public void vote() {
        times_felt = getTimesFelt() + 1;
    }

    public void unvote() {
        times_felt = Math.max(0, getTimesFelt() - 1);
    }

    /**
     * The localized label of the type, or the server's name for UNKNOWN.
     */
    public String toString(Context context) {
        switch (getType()) {
            case GOOD:
                return context.getString(R.string.GoodEmotionLbl);
            case FUN:
                return context.getString(R.string.FunEmotionLbl);
            case WOW:
                return context.getString(R.string.WowEmotionLbl);
            case SAD:
                return context.getString(R.string.SadEmotionLbl);
            case MORE:
                return context.getString(R.string.MoreEmotionLbl);
            case SOSO:
                return context.getString(R.string.BofEmotionLbl);
            case BAD:
                return context.getString(R.string.BadEmotionLbl);
            case NEUTRAL:
                return context.getString(R.string.NeutralEmotionLbl);
            default:
                return name == null ? "" : name;
        }
    }

    /**
     * The label as one capitalized word behind a '#', e.g. "#GoodEmotion".
     */
    public String toHashTag(Context context) {
        return "#" + StringUtils.toCamelCase(toString(context).replaceAll("[\\p{Punct}]", ""), true, false);
    }

    /**
     * The type as a lowercase search tag, e.g. "good"; the server's name for UNKNOWN.
     */
    public String toTag() {
        TYPE type = getType();
        if (type == TYPE.UNKNOWN) {
            return name == null ? "" : name.toLowerCase(Locale.ENGLISH);
        }
        return type.name().toLowerCase(Locale.ENGLISH);
    }

    /**
     * The icon drawn for the type.
     */
    public IIcon toIconFont() {
        switch (getType()) {
            case GOOD:
                return FontAwesome.Icon.faw_thumbs_o_up;
            case FUN:
                return FontAwesome.Icon.faw_smile_o;
            case WOW:
                return FontAwesome.Icon.faw_star_o;
            case SAD:
                return FontAwesome.Icon.faw_frown_o;
            case MORE:
                return FontAwesome.Icon.faw_plus;
            case BAD:
                return FontAwesome.Icon.faw_thumbs_o_down;
            case SOSO:
            case NEUTRAL:
                return FontAwesome.Icon.faw_meh_o;
            default:
                return FontAwesome.Icon.faw_question;
        }
    }

    /**
     * Two emotions are equal when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof RestEmotion)
            return ((RestEmotion) o).getId() == getId();
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
