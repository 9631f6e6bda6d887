/*
 * Scales and lifts the view behind a bottom sheet as the sheet opens, with a black backdrop and a
 * hardware layer while the sheet is mid-travel.
 */
package com.lantatia.tvshowtime.helper;

import android.graphics.Color;
import android.view.View;

import com.flipboard.bottomsheet.BaseViewTransformer;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lantatia.tvshowtime.R;

public class InsetViewTransformer extends BaseViewTransformer {
    private void ensureLayer(View view, int layerType) {
        if (view.getLayerType() != layerType)
            view.setLayerType(layerType, null);
    }

    @Override
    public void transformView(float parallax, float interpolation, float targetTranslation, BottomSheetLayout bottomSheetLayout, View targetView) {
        // left is the share of the target translation reached, capped at 1. For example, parallax
        // 150 of 300 gives 0.5, so resultScale is 0.5 + 0.45 = 0.95, falling to 0.9 at or past the
        // target.
        float left = Math.min(parallax / targetTranslation, 1f);
        float resultScale = (1 - left) + (0.9f * left);
        targetView.setScaleX(resultScale);
        targetView.setScaleY(resultScale);
        if (parallax != 0 && parallax != bottomSheetLayout.getHeight()) {
            bottomSheetLayout.setBackgroundColor(targetView.getResources().getColor(R.color.black));
            ensureLayer(targetView, View.LAYER_TYPE_HARDWARE);
        } else {
            bottomSheetLayout.setBackgroundColor(Color.TRANSPARENT);
            ensureLayer(targetView, View.LAYER_TYPE_NONE);
        }
        float additionalOffset = left * 20 * targetView.getContext().getResources().getDisplayMetrics().density;
        // Lifts the view by half the height lost to scaling so its top edge stays put under the
        // default centre pivot (1000 px at 0.9 rises 50 px), then lowers it by up to 20 dp.
        targetView.setTranslationY(-(targetView.getHeight() * (1 - resultScale)) / 2 + additionalOffset);
    }
}
