/*
 * Shows the first embedded object of a story in a WebView. bind hides the WebView when the story
 * has no objects. Otherwise it searches the first object's content text for a URL matching one of
 * two patterns taken from string resources and loads the first match. The WebView is hidden when
 * neither pattern matches.
 */
package com.lantatia.tvshowtime.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestStory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The webView field is bound by StoryContentWebView_ after it inflates this layout, so bind can
 * only be used once that has happened.
 */
@EViewGroup(R.layout.view_story_content_web)
public class StoryContentWebView extends TZView {

    @ViewById
    WebView webView;

    public StoryContentWebView(Context context) {
        super(context);
    }

    public StoryContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryContentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public StoryContentWebView bind(RestStory story) {
        if(story != null) {

            if(story.getObjects().isEmpty()) {
                webView.setVisibility(GONE);
            } else {
                webView.setVisibility(VISIBLE);
                WebSettings wSettings = webView.getSettings();
                wSettings.setJavaScriptEnabled(true);
                wSettings.setLoadWithOverviewMode(true);
                wSettings.setUseWideViewPort(true);
                // A bare WebViewClient keeps links and redirects inside this WebView rather than
                // handing them to another app.
                webView.setWebViewClient(new WebViewClient());
                String content = story.getObjects().get(0).getContent();
                // Try the first embed pattern, then fall back to the second one
                Pattern p = Pattern.compile(getContext().getString(R.string.story_embed_pattern));
                Matcher m = p.matcher(content);
                if (m.find()) {
                    // m.group() returns the whole match, so the pattern itself must match exactly
                    // the URL to load.
                    webView.loadUrl(m.group());
                } else {
                    p = Pattern.compile(getContext().getString(R.string.story_url_pattern));
                    m = p.matcher(content);
                    if (m.find()) {
                        webView.loadUrl(m.group());
                    } else {
                        webView.setVisibility(GONE);
                    }
                }
            }

        }
        return this;
    }

}
