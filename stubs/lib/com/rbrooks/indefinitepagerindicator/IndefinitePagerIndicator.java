// Stand-in for IndefinitePagerIndicator (not served by any registry).
// A row of dots for a ViewPager or ViewPager2: the current page's dot is highlighted, at most
// five dots are shown in full and the ones beyond shrink, and the row slides as pages scroll.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public class IndefinitePagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int DOT_COUNT = 5;
    private static final int FADING_DOT_COUNT = 1;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager viewPager;
    private ViewPager2 viewPager2;
    private int selectedPage;
    private float offset;

    private final ViewPager2.OnPageChangeCallback pager2Callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            IndefinitePagerIndicator.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            IndefinitePagerIndicator.this.onPageSelected(position);
        }
    };

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // The colours are fixed here, and attrs is only passed on to View, whereas the library
        // reads dot colours, counts and radii from XML attributes such as dotColor and
        // selectedDotColor.
        selectedPaint.setColor(Color.WHITE);
        dotPaint.setColor(0x80FFFFFF);
    }

    public void attachToViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            selectedPage = pager.getCurrentItem();
        }
        invalidate();
    }

    public void attachToViewPager2(ViewPager2 pager) {
        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(pager2Callback);
        }
        viewPager2 = pager;
        if (pager != null) {
            pager.registerOnPageChangeCallback(pager2Callback);
            selectedPage = pager.getCurrentItem();
        }
        invalidate();
    }

    private int itemCount() {
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            return adapter != null ? adapter.getCount() : 0;
        }
        if (viewPager2 != null) {
            RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
            return adapter != null ? adapter.getItemCount() : 0;
        }
        return 0;
    }

    private float dotRadius() {
        return 2.5f * density;
    }

    private float spacing() {
        return 10 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dots = DOT_COUNT + 2 * FADING_DOT_COUNT;
        int width = (int) (dots * spacing() + getPaddingLeft() + getPaddingRight());
        int height = (int) (4 * dotRadius() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float position = selectedPage + offset;
        // With few pages the row is centred on the middle page, else on the current one.
        float center = count <= DOT_COUNT ? (count - 1) / 2f : position;
        float half = DOT_COUNT / 2f + FADING_DOT_COUNT;
        for (int i = 0; i < count; i++) {
            float distance = i - center;
            if (Math.abs(distance) > half + 0.5f) {
                continue;
            }
            float x = cx + distance * spacing();
            float radius = dotRadius();
            float over = Math.abs(distance) - DOT_COUNT / 2f;
            if (over > 0f) {
                radius *= Math.max(0f, 1f - over / (FADING_DOT_COUNT + 1f));
            }
            float selection = Math.max(0f, 1f - Math.abs(i - position));
            Paint paint = selection > 0.5f ? selectedPaint : dotPaint;
            canvas.drawCircle(x, cy, radius * (1f + 0.4f * selection), paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        selectedPage = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedPage = position;
        offset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
