/*
 * An UltimateRecyclerView whose every constructor installs a vertical LinearLayoutManager, so
 * lists show one item per row with no further setup by callers.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class LinearRecyclerView extends UltimateRecyclerView {

	 public LinearRecyclerView(Context context) {
	        super(context);
	        init(context, null);
	    }

	    public LinearRecyclerView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        init(context, attrs);
	    }

	    public LinearRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
	        super(context, attrs, defStyleAttr);
	        init(context, attrs);
	    }

	    /**
	     * Runs after the superclass constructor, so the view is fully constructed before the
	     * manager is attached.
	     */
	    private void init(Context context, AttributeSet attrs) {
	        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
	        setLayoutManager(layoutManager);
	    }
}
