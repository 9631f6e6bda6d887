// Stand-in for the Dailymotion web SDK (not served by any registry).
// A WebView for a Dailymotion video page: it loads and keeps the URL it is given.
package com.dailymotion.websdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DMWebVideoView extends WebView {
    public DMWebVideoView(Context context) {
        super(context);
    }

    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DMWebVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
