// Stand-in for Flipboard BottomSheet (not served by any registry).
// Transforms the content view behind a sheet as the sheet moves (translation, max, peek).
package com.flipboard.bottomsheet;

import android.view.View;

public abstract class BaseViewTransformer {

    /**
     * @param translation        how many pixels of the sheet are visible
     * @param maxTranslation     the visible height when the sheet is fully expanded
     * @param peekedTranslation  the visible height when the sheet is peeked
     * @param parent             the layout that shows the sheet
     * @param view               the content view behind the sheet
     */
    public abstract void transformView(float translation, float maxTranslation, float peekedTranslation,
                                       BottomSheetLayout parent, View view);
}
