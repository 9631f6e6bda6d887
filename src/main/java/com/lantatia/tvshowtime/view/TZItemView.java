/*
 * Abstract base for recycler row views. bind stores the row position, which getEventParam reports
 * as a 1-based "location_row", and initBaseView exposes the host activity as activity.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public abstract class TZItemView<T> extends KBaseView implements TZViewHolder.Binder<T> {

    public int mPosition;

    protected TZSupportActivity activity;

    public TZItemView(Context context) {
        super(context);
    }
    
    public TZItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public TZItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Copies the inherited supportActivity only after the parent setup has run.
     */
    @Override
    public void initBaseView() {
        super.initBaseView();
        activity = supportActivity;
    }

    void initActivity() {
        initBaseView();
    }

    /**
     * Builds tracking parameters for this row; position 0 gives location_row 1.
     */
    public JsonObject getEventParam() {
        JsonObject params = new JsonObject();
        params.addProperty("location_row", mPosition + 1);
        return params;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, T data) {
        mPosition = position;
    }

    /**
     * Does nothing by default; there is no per-row state to release at this level.
     */
    @Override
    public void recycle(TZRecyclerAdapter adapter) {
    }
}
