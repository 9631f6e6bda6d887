// Stand-in for ViewPagerBottomSheet (not served by any registry).
// Material's BottomSheetBehavior (with its states and callback) plus a collapse ratio: a sheet
// the user drags down by more than that part of its height collapses when released.
package biz.laenger.android.vpbs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public static final int STATE_EXPANDED = BottomSheetBehavior.STATE_EXPANDED;
    public static final int STATE_COLLAPSED = BottomSheetBehavior.STATE_COLLAPSED;

    /** Callback of a ViewPagerBottomSheetBehavior (states and slide offset of the sheet). */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }

    private float collapseRatio = 0.5f;
    private float lastSlideOffset = 1f;
    private boolean dragged;
    private BottomSheetBehavior.BottomSheetCallback userCallback;

    private final BottomSheetBehavior.BottomSheetCallback collapseWatcher = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull final View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                dragged = true;
            } else if (newState == BottomSheetBehavior.STATE_SETTLING && dragged) {
                dragged = false;
                if (lastSlideOffset > 0f && lastSlideOffset < 1f - collapseRatio) {
                    bottomSheet.post(new Runnable() {
                        @Override
                        public void run() {
                            setState(STATE_COLLAPSED);
                        }
                    });
                }
            } else if (newState != BottomSheetBehavior.STATE_SETTLING) {
                dragged = false;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            lastSlideOffset = slideOffset;
        }
    };

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        addBottomSheetCallback(collapseWatcher);
    }

    /** A sheet dragged down by more than this part of its height collapses when released. */
    public void setCollapseRatio(float collapseRatio) {
        this.collapseRatio = Math.max(0f, Math.min(1f, collapseRatio));
    }

    /** Replaces the callback set before (the collapse handling stays). */
    @Override
    public void setBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        if (userCallback != null) {
            removeBottomSheetCallback(userCallback);
        }
        userCallback = callback;
        if (callback != null) {
            addBottomSheetCallback(callback);
        }
    }
}
