package com.lantatia.tvshowtime.model;

import java.io.Serializable;

/**
 * A feed entry of type "video": an article whose content is its video.
 */
public class RestArticleVideo extends RestArticle implements Serializable {
}
