/*
 * Turns a story into one styled line of text. The server's detail HTML is used when present;
 * otherwise the line is assembled from the escaped subject names and the computed title, then
 * parsed as HTML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line summary of a story. The server's detail text is used when there is one; otherwise the
 * subjects' names in bold, followed by the story's title.
 */
public class StoryTextView extends AppCompatTextView {

    public StoryTextView(Context context) {
        super(context);
    }

    public StoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null story empties the text.
     */
    public void bind(RestStory story) {
        if (story == null) {
            setText(null);
            return;
        }
        if (!TextUtils.isEmpty(story.getDetailText())) {
            // Detail text is passed to Html.fromHtml unescaped, so its own markup is rendered.
            setText(Html.fromHtml(story.getDetailText()));
            return;
        }
        // Names are HTML-encoded, so a name containing "<" shows literally instead of breaking the
        // bold tags. Null users and null names are skipped.
        List<String> names = new ArrayList<>();
        for (RestUser user : story.getSubjects()) {
            if (user != null && user.getName() != null)
                names.add(TextUtils.htmlEncode(user.getName()));
        }
        String title = story.computeTitle(getContext());
        StringBuilder text = new StringBuilder();
        if (!names.isEmpty())
            text.append("<b>").append(TextUtils.join(", ", names)).append("</b>");
        // Example: subjects "Ann" and "Bo" with title "S1E2" give "<b>Ann, Bo</b> S1E2". With no
        // names and a null title, the text becomes empty.
        if (title != null) {
            if (text.length() > 0)
                text.append(" ");
            text.append(TextUtils.htmlEncode(title));
        }
        setText(Html.fromHtml(text.toString()));
    }
}
