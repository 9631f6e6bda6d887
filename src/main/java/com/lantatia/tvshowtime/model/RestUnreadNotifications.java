/*
 * Holds unread counts for notifications and comments as nullable Integers. The getters read null
 * as 0, and getTotalUnread adds the two.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestUnreadNotifications implements Serializable {

    public Integer nb_unread_notifications;
    public Integer nb_unread_comments;

    public RestUnreadNotifications() {
    }

    public RestUnreadNotifications(Integer nb_unread_notifications, Integer nb_unread_comments) {
        this.nb_unread_notifications = nb_unread_notifications;
        this.nb_unread_comments = nb_unread_comments;
    }

    public int getNbUnreadComments() {
        return nb_unread_comments == null ? 0 : nb_unread_comments;
    }

    public int getNbUnreadNotifications() {
        return nb_unread_notifications == null ? 0 : nb_unread_notifications;
    }

    /**
     * Example: notifications null and comments 4 give 0 + 4 = 4.
     */
    public int getTotalUnread() {
        return getNbUnreadNotifications() + getNbUnreadComments();
    }

    @Override
    public String toString() {
        // Formats through the getters, so a missing count prints as 0 rather than null.
        return String.format("nb_unread_notifications:%d - nb_unread_comments:%d", getNbUnreadNotifications(), getNbUnreadComments());
    }
}
