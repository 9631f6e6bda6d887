/*
 * Wraps one RestComment that cannot be replaced after construction, because the private field has
 * no setter.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestComment;

public class CommentTranslatedEvent {
    private RestComment comment;

    public CommentTranslatedEvent(RestComment comment) {
        this.comment = comment;
    }

    public RestComment getComment() {
        return comment;
    }
}
