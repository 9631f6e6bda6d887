/*
 * Holds one chat message both as typed fields and, when built by the field constructor, as entries
 * of the map it extends, so callers can use getters or pass it on as a key-value map. The
 * map-reading constructor fills only the fields and leaves this object's own entries empty. The
 * field constructor writes each value to both places and stamps the current time.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.HashMap;

public class RestChatMessage extends HashMap<String, Object> implements Serializable {

    public String key;

    public String name;

    public Long timestamp;

    public String message;

    public String userId;

    public String type;

    public String action;

    public String avatar;

    public String image;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns null for a missing id or the stored text "null". Any other text must be decimal
     * digits, or Integer.parseInt throws NumberFormatException.
     */
    public Integer getUserId() {
        if (userId == null || "null".equals(userId)) {
            return null;
        }
        return Integer.parseInt(userId);
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Each cast assumes the map holds that type, so a timestamp stored as anything but Long throws
     * ClassCastException. An absent key leaves its field null.
     */
    public RestChatMessage(String key, HashMap<String, Object> map) {
        this.key = key;

        name = (String) map.get("name");
        action = (String) map.get("action");
        timestamp = (Long) map.get("timestamp");
        message = (String) map.get("message");
        userId = (String) map.get("userId");
        type = (String) map.get("type");
        avatar = (String) map.get("avatar");
        image = (String) map.get("image");
    }

    public RestChatMessage(String name, String action, String message, Integer userId, String avatar, String image) {
        this.name = name;
        put("name", name);
        this.action = action;
        put("action", action);
        this.timestamp = System.currentTimeMillis();
        put("timestamp", this.timestamp);
        this.message = message;
        // Message and image are put only when non-null, while name, action and avatar are put even
        // when null.
        if (message != null) {
            put("message", message);
        }
        // A null userId becomes the text "null", which getUserId reads back as null.
        this.userId = String.valueOf(userId);
        put("userId", this.userId);
        this.type = "default";
        put("type", this.type);
        this.avatar = avatar;
        put("avatar", avatar);
        this.image = image;
        if (image != null) {
            put("image", image);
        }
    }
}
