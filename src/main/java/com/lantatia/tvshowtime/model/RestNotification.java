/*
 * Holds one notification: its type and date, title, HTML body, icon, badge, image, url,
 * min_version, read state and attached RestEntityObject items. The type string drives the checks
 * for shop, product-delivered and follow-requested notifications.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestNotification implements Serializable {

    public String badge_name;
    public RestImage display_image;

    public String html;
    public String icon;
    public String id;
    public Boolean read;

    public Integer min_version;
    public String notification_type;
    public Date notification_date;

    public String title;

    public String url;

    /**
     * Starts as an empty list, so getObjects on a new instance returns an empty list rather than
     * null until the field is reassigned.
     */
    public List<RestEntityObject> objects = new ArrayList<>();

    public String getBadgeName() {
        return badge_name;
    }

    public RestImage getDisplayImage() {
        return display_image;
    }

    public String getHtml() {
        return html;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public Integer getMinVersion() {
        return min_version;
    }

    public Date getNotificationDate() {
        return notification_date;
    }

    public String getNotificationType() {
        return notification_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<RestEntityObject> getObjects() {
        return objects;
    }

    public Boolean isProductDeliveredNotification() {
        return "product-delivered".equals(notification_type);
    }

    public Boolean isShopNotification() {
        // Matches by prefix, so any type beginning with shop qualifies, while the other two type
        // checks need the exact string.
        return notification_type != null && notification_type.startsWith("shop");
    }

    public Boolean isFollowRequested() {
        return "follow-requested".equals(notification_type);
    }

    /**
     * A missing flag counts as read, so isRead is false only when read is explicitly false.
     */
    public Boolean isRead() {
        return read != null ? read : true;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

}
