/*
 * Persistent search box whose result hooks inherited from SearchBox are overridden with empty
 * bodies. Calls to either hook on this type have no effect, and the superclass versions are not
 * invoked.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

import java.util.ArrayList;

public class TZSearchBox extends SearchBox {
    public TZSearchBox(Context context) {
        super(context);
    }

    public TZSearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TZSearchBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing and does not call super, so no inherited result refresh happens.
     */
    @Override
    public void updateResults() {

    }

    /**
     * The list passed in is neither stored nor shown.
     */
    @Override
    public void setInitialResults(ArrayList<SearchResult> initialResults) {

    }
}
