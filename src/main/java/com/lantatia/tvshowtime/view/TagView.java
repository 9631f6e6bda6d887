/*
 * Shows one hashtag chip; tapping it opens the GIF search screen filtered by that tag.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.SearchGifsFragment;
import com.lantatia.tvshowtime.fragment.SearchGifsFragment_;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tag_view)
public class TagView extends KBaseView {

    @ViewById
    public TextView tag;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The text is the tag prefixed with "#", so "drama" becomes "#drama". Each bind replaces the
     * click listener, so the search always uses the latest bound tag.
     */
    public void bind(final String tag) {
        this.tag.setText(String.format("#%s", tag));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is built with the same raw tag, without the "#" prefix, and handed
                // to the host activity to load.
                SearchGifsFragment f = SearchGifsFragment_.builder().tag(tag).build();
                supportActivity.loadFragment(f, true);
            }
        });
    }
}
