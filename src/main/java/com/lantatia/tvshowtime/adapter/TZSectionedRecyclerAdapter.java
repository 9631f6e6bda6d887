/*
 * Supplies sticky section headers for a recycler adapter. Each header slot gets a
 * SectionHeaderView built from the parent's context and held in the nested holder. Subclasses keep
 * the item handling they inherit from TZRecyclerAdapter.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.lantatia.tvshowtime.view.SectionHeaderView;
import com.lantatia.tvshowtime.view.SectionHeaderView_;
import com.lantatia.tvshowtime.view.TZViewHolder;

public abstract class TZSectionedRecyclerAdapter<T, V extends View & TZViewHolder.Binder<T>> extends TZRecyclerAdapter<T, V>
        implements StickyRecyclerHeadersAdapter<TZSectionedRecyclerAdapter.ViewHolder> {


    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        SectionHeaderView v = SectionHeaderView_.build(parent.getContext());
        // Gives the header the parent's full width and only the height its content needs.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(v);
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        SectionHeaderView header;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast relies on the holder being built only from onCreateHeaderViewHolder; any
            // other view type throws ClassCastException here.
            header = (SectionHeaderView) itemView;
        }

        public SectionHeaderView getHeader() {
            return header;
        }
    }
}
