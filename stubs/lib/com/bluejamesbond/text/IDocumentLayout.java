// Stand-in for TextJustify DocumentView (not served by any registry).
// The text layout of a DocumentView: its text, laid out in words (tokens) on justified lines up
// to a maximum number of lines, with a way to find which tokens lie on the line at a height.
package com.bluejamesbond.text;

public abstract class IDocumentLayout {

    public enum TokenPosition {
        START_OF_LINE,
        END_OF_LINE
    }

    /** Layout settings of a DocumentView. */
    public static class LayoutParams {
        int maxLines = Integer.MAX_VALUE;
        Runnable onChange;

        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines <= 0 ? Integer.MAX_VALUE : maxLines;
            if (onChange != null) {
                onChange.run();
            }
        }

        public int getMaxLines() {
            return maxLines;
        }

    }

    public abstract CharSequence getText();

    public abstract void setText(CharSequence text);

    /** Height of the laid-out lines, in pixels. */
    public abstract int getMeasuredHeight();

    /**
     * The token index at the start of the line at height y (START_OF_LINE), or just past its end
     * (END_OF_LINE); heights past the last line give the last line.
     */
    public abstract int getTokenForVertical(float y, TokenPosition position);

    /** The text of the token (word) at this index. */
    public abstract CharSequence getTokenTextAt(int index);
}
