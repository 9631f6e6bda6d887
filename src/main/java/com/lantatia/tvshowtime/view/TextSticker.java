/*
 * Renders a text sticker on a canvas, scaled by the sticker's matrix. The text is laid out twice
 * over one shared SpannableStringBuilder: a fill layout, and a stroke layout that is drawn only
 * when the border is on. Call order matters: setText sizes the sticker from the measured text,
 * resizeText builds both DynamicLayouts, and draw needs those layouts to exist. updateText runs
 * that sequence in one call. changeTextFont cycles through five bundled typefaces and applies the
 * chosen one to both paints.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.util.FontUtil;

public class TextSticker extends Sticker {

	private Drawable mDrawable;
    private Context mContext;
	/**
	 * Raw size in pixels; getWidth and getHeight add extraPadding on top, so a width of 40 reports
	 * 45.
	 */
	private float width = 40, height = 30;
	private TextPaint mTextPaint;
    private TextPaint mStrokeTextPaint;
    /**
     * Both DynamicLayouts are built over the same base builder, so any edit to base reflows fill
     * and stroke text together.
     */
    private DynamicLayout mDynamicLayout;
    private float mLineSpacingMultiplier = 1.0f;
    private float mLineSpacingExtra = 0.0f;
    private Rect mRealBounds;
    private String mText;
    private float mMinTextSizePixels;
    private float mMaxTextSizePixels;
    private Layout.Alignment mAlignment;
    private static final String mEllipsis = "\u2026";
    private SpannableStringBuilder base;
    private Rect mTextRect;
    private boolean haveBorder = false;
    private int borderColor = Color.WHITE;
    private DynamicLayout mStrokeDynamicLayout;
    /**
     * Index into the five-entry cycle in changeTextFont; it always matches the name held in font.
     */
    private int currentFont = 0;
    private int extraPadding = 5;
    private String font = "ProximaNova-Bold";
    
    public TextSticker(Context context) {
        this(context, null);
    }

    public TextSticker(Context context,  Drawable drawable) {
        this.mContext = context;
        this.mDrawable = drawable;
        if (this.mDrawable == null)
        	this.mDrawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        matrix = new Matrix();
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mStrokeTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mRealBounds = new Rect(0, 0, getWidth(), getHeight());
        mTextRect = new Rect(0, 0, getWidth(), getHeight());

        // With a scaledDensity of 2.0 these become 14 px and 16 px; the paints start at the larger
        // value.
        mMinTextSizePixels = convertSpToPx(7);
        mMaxTextSizePixels = convertSpToPx(8);
        mAlignment = Layout.Alignment.ALIGN_CENTER;

        mTextPaint.setTextSize(mMaxTextSizePixels);
        mTextPaint.setStyle(Paint.Style.FILL);
        
        mStrokeTextPaint.setTextSize(mMaxTextSizePixels);
        // A one-pixel stroke paint with the same size and typeface as the fill paint; drawn
        // underneath, it outlines each glyph.
        mStrokeTextPaint.setStrokeWidth(1);
        mStrokeTextPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * If resizeText returns early, for example because the rect has no area, base still backs the
     * old layouts. Rewriting base in place then makes those layouts reflow to the new text.
     */
    public void updateText(String text){
        setText(text);
        resizeText();
        if (base != null) {
            base.clear();
            base.append(text);
        }
    }

    /**
     * Multiplies by scaledDensity, so the result follows the user's font-scale setting as well as
     * screen density.
     */
    private float convertSpToPx(float sp){
        return sp * mContext.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setMinTextSize(float minTextSize) {
        mMinTextSizePixels = convertSpToPx(minTextSize);
    }

    public void setMaxTextSize(float maxTextSize) {
        setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
    }

    /**
     * Both paints get the same converted size, and mMaxTextSizePixels is read back from the paint
     * so it holds exactly the pixel value applied.
     */
    public void setMaxTextSize(int unit, float size) {
    	mTextPaint.setTextSize(TypedValue.applyDimension(unit, size, mContext.getResources().getDisplayMetrics()));
        mStrokeTextPaint.setTextSize(TypedValue.applyDimension(unit, size, mContext.getResources().getDisplayMetrics()));
        mMaxTextSizePixels = mTextPaint.getTextSize();
    }

    public String getText() {
        return mText;
    }

    /**
     * Width is measured at whatever size mTextPaint holds now. mTextRect is rebuilt from the
     * padded getWidth/getHeight, so it loses any bounds set earlier through setDrawable.
     */
    public void setText (String text) {
        mText = text;
        setWidth(mTextPaint.measureText(mText));
        mTextRect = new Rect(0, 0, getWidth(), getHeight());
    }

    public void setTextColor(int color) {
    	mTextPaint.setColor(color);
    }

    public int getTextColor() {
        return mTextPaint.getColor();
    }

    public void setStrokeTextColor(int color){
    	mStrokeTextPaint.setColor(color);
    }
    
    public void setTypeface(Typeface tf) {
        mTextPaint.setTypeface(tf);
        mStrokeTextPaint.setTypeface(tf);
    }
    
    public void setTextAlign(Layout.Alignment align) {
        mAlignment = align;
    }

    public void setLineSpacing(float spacingAdd, float spacingMult) {
        mLineSpacingMultiplier = spacingMult;
        mLineSpacingExtra = spacingAdd;
    }

    /**
     * Wraps the text at the text rect's width and at the maximum size. If the wrapped text is
     * taller than the rect, the sticker's height grows to match; mTextRect keeps its old height.
     * It then rebuilds both layouts over a fresh builder.
     */
    public void resizeText() {
        final int targetHeight = mTextRect.height();
        final int targetWidth = mTextRect.width();
        final CharSequence text = getText();

        // Null or empty text, a rect with no area, or a non-positive max size leaves the existing
        // layouts untouched.
        if (text == null || (text.length() <= 0) || targetHeight <= 0
                || targetWidth <= 0 || mMaxTextSizePixels <= 0) {
            return;
        }

        float targetTextAreaHeight = mMaxTextSizePixels;

        // This call also sets mTextPaint's size as a side effect.
        int originalHeight = getTextHeightPixels(text, targetWidth, targetTextAreaHeight);
        if (originalHeight > targetHeight) {
        	setHeight(originalHeight);
        }
        // At the minimum text size with text still not fitting, measure how far the
        // last visible line would have to be trimmed to make room for an ellipsis
        if (targetTextAreaHeight == mMinTextSizePixels
                && originalHeight > targetHeight) {
            TextPaint workPaint = new TextPaint(mTextPaint);
            workPaint.setTextSize(targetTextAreaHeight);
            StaticLayout layout = new StaticLayout(text,
                    workPaint, targetWidth,
                    Layout.Alignment.ALIGN_NORMAL, mLineSpacingMultiplier,
                    mLineSpacingExtra, false);

            if (layout.getLineCount() > 0) {
                int lastLine = layout.getLineForVertical(targetHeight) - 1;

                if (lastLine >= 0) {
                    int start = layout.getLineStart(lastLine);

                    int end = layout.getLineEnd(lastLine);
                    float lineWidth = layout.getLineWidth(lastLine);
                    float ellipseWidth = workPaint.measureText(mEllipsis);

                    while (targetWidth < lineWidth + ellipseWidth) {
                        lineWidth = workPaint.measureText(text.subSequence(start,
                                --end + 1).toString());
                    }
                }
            }
        }
        // Restores both paints to the max size after the measuring above, so the layouts are built
        // at one consistent size.
        mTextPaint.setTextSize(mMaxTextSizePixels);
        mStrokeTextPaint.setTextSize(mMaxTextSizePixels);

        base = new SpannableStringBuilder(mText);
        mDynamicLayout = new DynamicLayout(base, base, mTextPaint, mTextRect.width(), mAlignment, mLineSpacingMultiplier , mLineSpacingExtra, true);
        mStrokeDynamicLayout = new DynamicLayout(base, base, mStrokeTextPaint, mTextRect.width(), mAlignment, mLineSpacingMultiplier, mLineSpacingExtra, true);
    }

    /**
     * Mutates mTextPaint's size rather than using a copy; callers must reset it afterwards, as
     * resizeText does.
     */
    private int getTextHeightPixels(final CharSequence source, final int availableWidth,
            final float textSize) {
    	mTextPaint.setTextSize(textSize);
        StaticLayout staticLayout = new StaticLayout(source, mTextPaint,
                availableWidth, Layout.Alignment.ALIGN_NORMAL, mLineSpacingMultiplier,
                mLineSpacingExtra, true);
        return staticLayout.getHeight();
    }

    /**
     * Draws in two separately saved passes, background then text, each under the sticker matrix.
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (mDrawable != null) {
        	mDrawable.setBounds(mRealBounds);
            // The background is drawn only while the inherited show flag is true; the
            // show(boolean) override here does not change that flag.
            if(show){
            	mDrawable.draw(canvas);
            }
        }
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        // Center the text
        if(mTextRect.width() == getWidth()){
        	int translateY = (getHeight()/2) - (mDynamicLayout.getHeight()/2);
        	canvas.translate(-getWidth()/2,translateY);
        }else
            canvas.translate(mTextRect.left,mTextRect.top + mTextRect.height() / 2 - mDynamicLayout.getHeight() / 2);
        // The stroke goes first so the fill is painted over its inner half.
        if (haveBorder())
        	mStrokeDynamicLayout.draw(canvas);
        mDynamicLayout.draw(canvas);
        canvas.restore();
        
    }

	@Override
	public void release() {
		super.release();
		if (mDrawable != null) {
			mDrawable = null;
		}
	}

	@Override
	public int getWidth() {
		return (int) width + extraPadding;
	}
	
	public void setWidth(float width) {
		this.width = width;
	}
	
	@Override
	public Drawable getDrawable() {
		return mDrawable;
	}

	@Override
	public int getHeight() {
		return (int) height + extraPadding;
	}
	
	public void setHeight(float height) {
		this.height = height;
	}
	
	@Override
	public void show(boolean show) {
    }

	@Override
	public void setDrawable(Drawable drawable) {
		this.mDrawable = drawable;
		// Both rects start at minus half the width, which pairs with the left shift applied in
		// draw.
		mRealBounds.set(-getWidth()/2,0,getWidth(),getHeight());
		mTextRect.set(-getWidth()/2,0,getWidth(),getHeight());
	}
	
	/**
	 * Here the background starts at the origin. The text area is either the whole sticker or a
	 * copy of the given bounds' coordinates.
	 */
	public void setDrawable(Drawable drawable, Rect bounds) {
		this.mDrawable = drawable;
		mRealBounds.set(0,0,getWidth(),getHeight());
		if(bounds==null)
			mTextRect.set(0,0,getWidth(),getHeight());
		else
			mTextRect.set(bounds.left,bounds.top,bounds.right,bounds.bottom);
	}
	
	/**
	 * Toggles the border and returns the new state; calling it twice restores the original.
	 */
	public boolean setTextBorder(){
		return haveBorder = !haveBorder;
	}
	
	public boolean haveBorder(){
		return haveBorder;
	}

	public float getMinTextSizePixels() {
		return mMinTextSizePixels;
	}

	public float getmMaxTextSizePixels() {
		return mMaxTextSizePixels;
	}

	public void changeTextFont(){
	    // Wraps after the fifth font: index 4 becomes 5 % 5 = 0, back to ProximaNova-Bold.
	    currentFont++;
	    currentFont %= 5;
	    switch (currentFont){
            case 0:
                font = "ProximaNova-Bold";
                break;
            case 1:
                font = "Impact";
                break;
            case 2:
                font = "njnaruto";
                break;
            case 3:
                font = "Cocogoose";
                break;
            case 4:
                font = "Chunkfive";
                break;
        }
        // Applies the new typeface to both paints. Existing layouts keep their old line breaks
        // until resizeText runs again.
        setTypeface(FontUtil.getTTF(mContext,font));
    }

    public String getFont(){
	    return font;
    }
}
