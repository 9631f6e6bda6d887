/*
 * Footer row for an orders list; when bound, it shows a loading-more message and makes its footer
 * view visible, ignoring the adapter, position and entry it is given.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.footer_orders_loading)
public class OrdersLoadingFooter extends OrderItemView {

    @ViewById
    View footer;
    @ViewById
    TextView loadingText;

    public OrdersLoadingFooter(Context context) {
        super(context);
    }

    /**
     * Uses only footer and loadingText; the inherited product fields are left untouched.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry data) {
        loadingText.setText(R.string.LoadingMoreOrders);
        footer.setVisibility(View.VISIBLE);
    }

    
}
