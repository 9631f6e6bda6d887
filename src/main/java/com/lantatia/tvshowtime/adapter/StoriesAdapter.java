/*
 * Declares the abstract adapter for a story list, whose rows are Entry objects shown by
 * StoryItemView. Entry is an inner class, so each one is created through an enclosing adapter
 * instance. It maps a story's flags to a view type, or takes a header or footer type directly.
 */
package com.lantatia.tvshowtime.adapter;

import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.view.StoryItemView;

public abstract class StoriesAdapter extends TZRecyclerAdapter<StoriesAdapter.Entry, StoryItemView> {

    public class Entry {

        protected final static int ITEM_VIEW_TYPE_HEADER = 0;
        protected final static int ITEM_VIEW_TYPE_WATCHED_EPISODE = 1;
        protected final static int ITEM_VIEW_TYPE_FOLLOWED_SHOW = 2;
        protected final static int ITEM_VIEW_TYPE_RATED_SHOW = 3;
        protected final static int ITEM_VIEW_TYPE_FOOTER = 4;

        /**
         * Left at -1 if the story constructor finds no matching flag; isData() counts such an
         * entry as data.
         */
        private Integer type = -1;
        private RestStory story;

        public Entry(Integer type) {
            this.type = type;
        }

        public Entry(RestStory story) {
            if (story.isWatchedEpisode())
                type = ITEM_VIEW_TYPE_WATCHED_EPISODE;
            else if (story.isFollowedShow())
                type = ITEM_VIEW_TYPE_FOLLOWED_SHOW;
            else if (story.isRatedShow())
                type = ITEM_VIEW_TYPE_RATED_SHOW;
            this.story = story;
        }

        public Integer getType() {
            return type;
        }

        public RestStory getStory() {
            return story;
        }

        public boolean isData() {
            // type is unboxed here, so an entry built with a null type throws
            // NullPointerException.
            return type != ITEM_VIEW_TYPE_HEADER
                    && type != ITEM_VIEW_TYPE_FOOTER;
        }

        public boolean isHeader() {
            return type == ITEM_VIEW_TYPE_HEADER;
        }

        public boolean isFooter() {
            return type == ITEM_VIEW_TYPE_FOOTER;
        }
    }
}
