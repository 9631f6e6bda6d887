// Stand-in for TextJustify DocumentView (not served by any registry).
// A view that shows its text justified (every line but the last of a paragraph spread to the
// full width), limited to the layout's maximum number of lines; size, colour and max lines come
// from the android:textSize, android:textColor and android:maxLines attributes.
package com.bluejamesbond.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DocumentView extends View {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final IDocumentLayout.LayoutParams params = new IDocumentLayout.LayoutParams();
    private final Layout layout = new Layout();

    public DocumentView(Context context) {
        this(context, null);
    }

    public DocumentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setColor(Color.BLACK);
        if (attrs != null) {
            // Sorted by attribute id, as obtainStyledAttributes needs.
            int[] wanted = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.maxLines};
            TypedArray a = context.obtainStyledAttributes(attrs, wanted, defStyleAttr, 0);
            try {
                paint.setTextSize(a.getDimension(0, paint.getTextSize()));
                ColorStateList color = a.getColorStateList(1);
                if (color != null) {
                    paint.setColor(color.getDefaultColor());
                }
                params.maxLines = a.getInt(2, Integer.MAX_VALUE);
            } finally {
                a.recycle();
            }
        }
        params.onChange = new Runnable() {
            @Override
            public void run() {
                invalidateCache();
            }
        };
    }

    public void setText(CharSequence text) {
        layout.setText(text);
    }

    public CharSequence getText() {
        return layout.getText();
    }

    public IDocumentLayout getLayout() {
        return layout;
    }

    public IDocumentLayout.LayoutParams getDocumentLayoutParams() {
        return params;
    }

    /** Forgets the computed lines so that the next layout pass computes them again. */
    public void invalidateCache() {
        layout.dirty = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) Math.ceil(paint.measureText(layout.text.toString())) + getPaddingLeft() + getPaddingRight();
        }
        layout.measure(Math.max(0, width - getPaddingLeft() - getPaddingRight()));
        int height = layout.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layout.measure(getWidth() - getPaddingLeft() - getPaddingRight());
        layout.draw(canvas, getPaddingLeft(), getPaddingTop());
    }

    private final class Layout extends IDocumentLayout {
        CharSequence text = "";
        final List<String> tokens = new ArrayList<>();
        /** For each token, whether it ends a paragraph. */
        final List<Boolean> paragraphEnds = new ArrayList<>();
        /** Start token of each laid-out line, plus one past the last token of the last line. */
        final List<Integer> lineStarts = new ArrayList<>();
        boolean dirty = true;
        int laidOutWidth = -1;

        @Override
        public CharSequence getText() {
            return text;
        }

        @Override
        public void setText(CharSequence newText) {
            text = newText != null ? newText : "";
            tokens.clear();
            paragraphEnds.clear();
            for (String paragraph : text.toString().split("\n", -1)) {
                String[] words = paragraph.trim().split("\\s+");
                boolean any = false;
                for (String word : words) {
                    if (!word.isEmpty()) {
                        tokens.add(word);
                        paragraphEnds.add(false);
                        any = true;
                    }
                }
                if (any) {
                    paragraphEnds.set(paragraphEnds.size() - 1, true);
                }
            }
            invalidateCache();
        }

        void measure(int width) {
            if (!dirty && width == laidOutWidth) {
                return;
            }
            dirty = false;
            laidOutWidth = width;
            lineStarts.clear();
            float space = paint.measureText(" ");
            int i = 0;
            while (i < tokens.size() && lineStarts.size() < params.maxLines) {
                lineStarts.add(i);
                float lineWidth = paint.measureText(tokens.get(i));
                i++;
                while (i < tokens.size() && !paragraphEnds.get(i - 1)) {
                    float w = paint.measureText(tokens.get(i));
                    if (lineWidth + space + w > width) {
                        break;
                    }
                    lineWidth += space + w;
                    i++;
                }
            }
            lineStarts.add(i);
        }

        int lineCount() {
            return Math.max(0, lineStarts.size() - 1);
        }

        float lineHeight() {
            Paint.FontMetrics fm = paint.getFontMetrics();
            return fm.descent - fm.ascent + fm.leading;
        }

        @Override
        public int getMeasuredHeight() {
            if (laidOutWidth < 0) {
                return 0;
            }
            return (int) Math.ceil(lineCount() * lineHeight());
        }

        @Override
        public int getTokenForVertical(float y, TokenPosition position) {
            int lines = lineCount();
            if (lines == 0) {
                return 0;
            }
            int line = Math.max(0, Math.min(lines - 1, (int) (y / lineHeight())));
            return position == TokenPosition.START_OF_LINE ? lineStarts.get(line) : lineStarts.get(line + 1);
        }

        @Override
        public CharSequence getTokenTextAt(int index) {
            return index >= 0 && index < tokens.size() ? tokens.get(index) : "";
        }

        void draw(Canvas canvas, int left, int top) {
            float lineHeight = lineHeight();
            float baseline = top - paint.getFontMetrics().ascent;
            float space = paint.measureText(" ");
            for (int line = 0; line < lineCount(); line++) {
                int start = lineStarts.get(line);
                int end = lineStarts.get(line + 1);
                float wordsWidth = 0f;
                for (int t = start; t < end; t++) {
                    wordsWidth += paint.measureText(tokens.get(t));
                }
                boolean lastOfParagraph = paragraphEnds.get(end - 1) || end >= tokens.size();
                float gap = space;
                if (!lastOfParagraph && end - start > 1) {
                    gap = (laidOutWidth - wordsWidth) / (end - start - 1);
                }
                float x = left;
                for (int t = start; t < end; t++) {
                    canvas.drawText(tokens.get(t), x, baseline, paint);
                    x += paint.measureText(tokens.get(t)) + gap;
                }
                baseline += lineHeight;
            }
        }
    }
}
