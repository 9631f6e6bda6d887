/*
 * Abstract base for show list rows. bind copies the entry's show into the show field for
 * subclasses to use, and recycle clears both show and the fragment set through setFragment.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.adapter.ShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.ShowFragment;
import com.lantatia.tvshowtime.model.RestShow;

public abstract class ShowItemView extends TZItemView<ShowAdapter.Entry> {

    public void setFragment(ShowFragment fragment) {
        this.fragment = fragment;
    }

    public ShowItemView(Context context) {
        super(context);
    }

    public ShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected ShowFragment fragment;
    protected RestShow show;

    @Override
    public void bind(TZRecyclerAdapter adapter, int indx, ShowAdapter.Entry model) {
        super.bind(adapter, indx, model);
        // A null entry leaves show holding whatever the previous bind stored; only recycle resets
        // it.
        if(model == null) {
            return;
        }
        show = model.getData();
    }

    @Override
    public void recycle(TZRecyclerAdapter adapter) {
        // Dropping both references leaves the reused view with no show or fragment until the next
        // bind and setFragment.
        show = null;
        fragment = null;
    }

}
