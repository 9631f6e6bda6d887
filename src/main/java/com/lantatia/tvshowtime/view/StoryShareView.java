package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestStory;

import java.util.HashMap;

/**
 * Share button of a story. It is shown only for shareable stories; a tap shares the story's share
 * text. "internal" marks a button shown inside the app's own lists, reported with the share.
 */
public class StoryShareView extends AppCompatImageView {

    private boolean internal = false;

    public StoryShareView(Context context) {
        super(context);
        init();
    }

    public StoryShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoryShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImageResource(R.drawable.ic_share_status_icon);
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public boolean isInternal() {
        return internal;
    }

    /**
     * A null or unshareable story hides the button.
     */
    public void bind(final RestStory story) {
        if (story == null || !story.isShareable()) {
            setVisibility(View.GONE);
            setOnClickListener(null);
            return;
        }
        setVisibility(View.VISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(getContext() instanceof AppCompatActivity))
                    return;
                HashMap<String, String> ctx = new HashMap<>();
                ctx.put("View", internal ? "internal" : "external");
                String title = story.computeTitle(getContext());
                TZIntent_.getInstance_(getContext()).share((AppCompatActivity) getContext(), title,
                        story.getShareText() != null ? story.getShareText() : title, story.getArticleUrl(), ctx, null);
            }
        });
    }
}
