/*
 * Adds a swipe layout to row views. initSwipeLayout hooks it to a TZSwipeRecyclerAdapter so that,
 * in Single mode, opening one row closes every other open row.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.lantatia.tvshowtime.adapter.TZSwipeRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public abstract class TZSwipeItemView<T> extends TZItemView<T>  {
	/**
	 * Bound from the layout by id. It stays null if the layout has no swipeLayout, which
	 * initSwipeLayout checks for.
	 */
	@ViewById
	public SwipeLayout swipeLayout;

	public TZSwipeItemView(Context context) {
		super(context);
	}
	
	public TZSwipeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public TZSwipeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing if adapter or swipeLayout is null. Each call registers one more listener on the
     * same layout.
     */
    @SuppressWarnings("unchecked")
	public void initSwipeLayout(final TZSwipeRecyclerAdapter adapter) {
    	if(adapter != null && swipeLayout != null) {
    		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    super.onOpen(layout);
                    // The mode is read on each event, so a later change of the adapter's mode
                    // takes effect without registering the listener again.
                    if (adapter.getMode() == Attributes.Mode.Single) {
                        adapter.closeAllExcept(layout);
                    }
                }

                @Override
                public void onStartOpen(SwipeLayout layout) {
                    super.onStartOpen(layout);
                    if (adapter.getMode() == Attributes.Mode.Single) {
                        adapter.closeAllExcept(layout);
                    }
                }
            });
    	}
    }
}
