package com.lantatia.tvshowtime.adapter;

import android.text.format.DateFormat;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestProductOrder;
import com.lantatia.tvshowtime.view.OrderItemView;
import com.lantatia.tvshowtime.view.OrderItemView_;
import com.lantatia.tvshowtime.view.OrdersLoadingFooter_;
import com.lantatia.tvshowtime.view.SectionHeaderView;
import com.lantatia.tvshowtime.view.SectionHeaderView_;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

/**
 * The user's product orders, newest first, under a sticky header per month of ordering. A page
 * holds 12 orders; the loading footer (entry type 5) is added by the fragment while more may
 * follow.
 */
@EBean
public class OrdersAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestProductOrder>, OrderItemView>
        implements StickyRecyclerHeadersAdapter<OrdersAdapter.ViewHolder> {

    @App
    TVShowTimeApplication app;

    private Entry<RestProductOrder> footer = new Entry<RestProductOrder>(Entry.ITEM_VIEW_TYPE_FOOTER);

    @Override
    public int getItemViewType(int position) {
        Entry<RestProductOrder> entry = getItem(position);
        if (entry == null)
            return -1;
        return entry.getType();
    }

    @Override
    protected OrderItemView onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
            return OrdersLoadingFooter_.build(context);
        return OrderItemView_.build(context);
    }

    public void addFooter() {
        add(footer);
    }

    public void removeFooter() {
        remove(footer);
    }

    /**
     * Only one load runs at a time; a call made meanwhile is dropped. Listeners hear page and the
     * number of orders received.
     */
    @Background
    public void loadOrders(int userId, int page) {
        if (isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            updateOrders(app.getRestClient().getProductOrders(userId, page, 12), page);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    /**
     * Page 0 replaces the list; later pages are added at the end.
     */
    @UiThread
    void updateOrders(List<RestProductOrder> orders, int page) {
        if (orders == null)
            return;
        if (page == 0)
            clear();
        int position = getItemCount();
        for (RestProductOrder order : orders)
            add(new Entry<RestProductOrder>(order), false);
        notifyItemRangeInserted(position, orders.size());
        notifyDataLoaded(0, page, orders.size());
    }

    /**
     * Orders of one month share a header, for example every order of March 2017. The footer and
     * orders without a date share id -1.
     */
    @Override
    public long getHeaderId(int position) {
        Entry<RestProductOrder> entry = getItem(position);
        if (entry == null || entry.getData() == null || entry.getData().getOrderDate() == null)
            return -1L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(entry.getData().getOrderDate());
        return calendar.get(Calendar.YEAR) * 12L + calendar.get(Calendar.MONTH);
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        SectionHeaderView view = SectionHeaderView_.build(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        Entry<RestProductOrder> entry = getItem(position);
        Date date = entry == null || entry.getData() == null ? null : entry.getData().getOrderDate();
        holder.header.bind(date == null ? "" : DateFormat.format("MMMM yyyy", date).toString(), false);
    }

    public static class ViewHolder extends UltimateRecyclerviewViewHolder {
        final SectionHeaderView header;

        public ViewHolder(SectionHeaderView header) {
            super(header);
            this.header = header;
        }
    }
}
