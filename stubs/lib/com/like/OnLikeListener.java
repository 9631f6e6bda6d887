// Stand-in for LikeButton (not served by any registry).
// Told when the user likes or unlikes with a LikeButton.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
