/*
 * Removes the underline from every link in a TextView by swapping each URLSpan for a subclass that
 * draws the same link without one.
 */
package com.lantatia.tvshowtime.util;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

public class TextViewUtils {

    private static final String TAG = "TextViewUtils";

    public static void stripUnderlines(TextView textView) {
        // The view's text must already be a Spannable, or this cast throws ClassCastException.
        Spannable s = (Spannable) textView.getText();
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            // The new span takes the old span's start and end, so it covers the same text and
            // keeps the same URL.
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }

    public static class URLSpanNoUnderline extends URLSpan {

        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super sets the link colour and underline; only the underline is then turned off, so
            // the colour stays.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
