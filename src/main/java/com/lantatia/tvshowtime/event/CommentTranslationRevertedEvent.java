/*
 * Carries a single RestComment, fixed at construction because the private field has no setter.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestComment;

public class CommentTranslationRevertedEvent {
    private RestComment comment;

    public CommentTranslationRevertedEvent(RestComment comment) {
        this.comment = comment;
    }

    public RestComment getComment() {
        return comment;
    }
}
