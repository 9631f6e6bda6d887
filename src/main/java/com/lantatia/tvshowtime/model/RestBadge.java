/*
 * Holds one badge's texts, icons, flags, unlock date and level. Its getters fill gaps: the full
 * name falls back to name, the grid icon prefers the HD icon, and null flags read as false. The
 * action and type strings classify the badge by comparison with fixed literals.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class RestBadge implements Serializable {

	public String id;
	public String type;
	public String hint;
	public String message;
	public String user_message;
	public String name;
	public String full_name;
	public String icon;
	public String hd_icon;
	public String action;
	public String full_id;
	public Boolean is_new;
	public Boolean unlocked;
    public Date unlock_date;
	public Integer level;

    public String getAction() {
        return action;
    }

    public String getFullId() {
        return full_id;
    }

    /**
     * Falls back to name when full_name is null; still null if both are.
     */
    public String getFullName() {
        return full_name == null ? name : full_name;
    }

    /**
     * Prefers hd_icon and uses icon only when hd_icon is null.
     */
    public String getGridIcon() {
        return hd_icon == null ? icon : hd_icon;
    }

    public String getHdIcon() {
        return hd_icon;
    }

    public String getHint() {
        return hint;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Date getUnlockDate() {
        return unlock_date;
    }

    public String getUserMessage() {
        return user_message;
    }

    /**
     * Calling equals on the literal means a null action gives false instead of throwing; the other
     * action and type checks below work the same way.
     */
    public boolean isCommentBadge() {
        return "comment".equals(action);
    }

    public boolean isDiscovery() {
        return "first_experience".equals(type);
    }

    public boolean isFollowBadge() {
        return "follow".equals(action);
    }

    /**
     * A null is_new counts as not new; unlocked is handled the same way.
     */
    public boolean isNew() {
        return is_new == null ? false : is_new;
    }

    public boolean isQuizBadge() {
        return "quiz".equals(action);
    }

    public boolean isUnlocked() {
        return unlocked == null ? false : unlocked;
    }

    public boolean isVoteBadge() {
        return "vote".equals(action);
    }

    public boolean isWatchBadge() {
        return "watch".equals(action);
    }

    public void setIsNew(Boolean is_new) {
		this.is_new = is_new;
	}

}
