/*
 * A recycler widget built on CustomUltimateRecyclerview that inflates its own layout in initViews.
 * It wires up the inner RecyclerView, the default floating button, and the empty-view and
 * floating-button stubs, and leaves swipe-to-refresh unset. Each constructor then installs a
 * vertical LinearLayoutManager once the superclass constructor has returned.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.ui.floatingactionbutton.FloatingActionButton;

public class CustomLinearRecyclerView extends CustomUltimateRecyclerview {

    public CustomLinearRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomLinearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomLinearRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(2130903108, this);
        // The inner RecyclerView is looked up by id in the inflated layout; a null result skips
        // the padding setup below.
        mRecyclerView = (RecyclerView) v.findViewById(com.lantatia.tvshowtime.R.id.ultimate_recycler_view);

        // no swipe-to-refresh in this variant
        mSwipeRefreshLayout = null;
        if (mRecyclerView != null) {
            mRecyclerView.setClipToPadding(mClipToPadding);
            // -1.1f marks that no uniform padding was given, so the per-side values are used
            // instead; a uniform padding of 8 puts 8 on all four sides.
            if (mPadding != -1.1f) {
                mRecyclerView.setPadding(mPadding, mPadding, mPadding, mPadding);
            } else {
                mRecyclerView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);

            }
        }

        defaultFloatingActionButton = ((FloatingActionButton) v.findViewById(com.lantatia.tvshowtime.R.id.defaultFloatingActionButton));
        setDefaultScrollListener();

        mEmpty = (ViewStub) v.findViewById(com.lantatia.tvshowtime.R.id.emptyview);
        mFloatingButtonViewStub = (ViewStub) v.findViewById(com.lantatia.tvshowtime.R.id.mFloatingButtonViewStub);
        // The layout resources must be set before a stub is inflated.
        mEmpty.setLayoutResource(mEmptyId);
        mFloatingButtonViewStub.setLayoutResource(mFloatingButtonId);
        // An id of 0 means no layout is configured, so that stub is never inflated. The empty view
        // is hidden at the start, and the floating view is shown only when it was inflated.
        if (mEmptyId != 0) mEmptyView = mEmpty.inflate();
        mEmpty.setVisibility(View.GONE);
        if (mFloatingButtonId != 0) {
            mFloatingButtonView = mFloatingButtonViewStub.inflate();
            mFloatingButtonView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after the superclass constructor, so the layout manager is attached to a fully built
     * view.
     */
    private void init(Context context, AttributeSet attrs) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
    }
}
