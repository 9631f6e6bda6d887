/*
 * Fills the swipe manager's list of shown swipe layouts from each bound RecyclerView row, finding
 * the layout through one fixed view id.
 */
package com.lantatia.tvshowtime.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.lantatia.tvshowtime.R;

public class TZSwipeItemManager extends SwipeItemRecyclerMangerImpl {

    public TZSwipeItemManager(RecyclerView.Adapter adapterView) {
        super(adapterView);
    }

    @Override
    public void updateConvertView(View convertView, int position) {
        super.updateConvertView(convertView, position);
        // Rows without that id are skipped, so only views that exist are added to mShownLayouts.
        if (convertView.findViewById(getSwipeLayoutId(position)) == null)
            return;
        mShownLayouts.add((SwipeLayout) convertView.findViewById(getSwipeLayoutId(position)));
    }

    @Override
    public int getSwipeLayoutId(int position) {
        return R.id.swipeLayout;
    }
}
