/*
 * Footer row for story lists while more stories load. It replaces the entry binding, so it ignores
 * the entry and never installs the story click listener from StoryItemView.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.StoriesAdapter.Entry;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.footer_story_loading)
public class StoryLoadingFooter extends StoryItemView {

    @ViewById View footer;
    @ViewById TextView loadingText;

    public StoryLoadingFooter(Context context) {
        super(context);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, Entry item) {
        // Sets the text and forces the footer visible on every bind, whatever the position or
        // entry.
        loadingText.setText(R.string.LoadingMoreStories);
        footer.setVisibility(View.VISIBLE);
    }

}
