/*
 * A single row in a filter list that offers either show filters or category filters, with one
 * entry selected at a time. The row bind takes the label from the entry and shows the checkmark
 * only for the activated entry. Tapping a row deactivates every entry of the ShopFilterAdapter
 * stored by bind(ShopFilterAdapter), activates the tapped one, refreshes the recycler adapter
 * passed to the row bind, and posts a show or category filter event on the Otto bus.
 * bind(ShopFilterAdapter) has to run before any row is tapped, because every click handler reads
 * that field.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShopFilterAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ShopCategoryFilterEvent;
import com.lantatia.tvshowtime.event.ShopShowFilterEvent;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.filter_view)
public class ShopFilterView extends EntityObjectItemView {

    @ViewById
    TextView label;
    @ViewById
    ImageView checkmark;
    @Bean
    OttoBus bus;

    /**
     * Adapter whose entries are all deactivated on a tap; it can be a different object from the
     * adapter passed to the row bind, which is used only for the refresh.
     */
    private ShopFilterAdapter adapter;

    public ShopFilterView(Context context) {
        super(context);
    }

    public ShopFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the adapter used for single selection; it returns nothing, so unlike the header view
     * it cannot be chained.
     */
    public void bind(ShopFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, int position, final TZRecyclerAdapter.Entry<RestEntityObject> data) {
        if (data == null)
            return;
        // isMiscData2 entries are show filters and isMiscData entries are category filters; the
        // show check comes first, so an entry flagged both ways is treated as a show filter. An
        // entry flagged neither way, or a show-filter entry whose data is not a show, leaves the
        // label, checkmark and click listener as an earlier bind set them.
        if (data.isMiscData2()) {
            // A show-filter entry with no data is the option for all shows: its own label is
            // displayed and the posted event carries null.
            if (data.getData() == null) {
                label.setText(StringUtils.changeFirstLetterCase(data.getLabel(), true));
                checkmark.setVisibility(data.isActivated() ? View.VISIBLE : View.GONE);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every entry before activating the tapped one leaves exactly one
                        // activated entry; e.g. with A active and B inactive, tapping B
                        // deactivates A and B, then activates B.
                        for (int position = 0; position < ShopFilterView.this.adapter.getItemCount(); position++) {
                            ShopFilterView.this.adapter.getItem(position).setActivated(false);
                        }
                        data.setActivated(true);
                        // The refresh rebinds the rows, so each checkmark follows the new
                        // activated flags.
                        adapter.notifyDataSetChanged();
                        bus.post(new ShopShowFilterEvent(null));
                    }
                });
            } else if (data.getData().isShow()) {
                // The cast rests on the isShow check above; the show is captured so the posted
                // event names it.
                final RestShow show = (RestShow) data.getData();
                label.setText(StringUtils.changeFirstLetterCase(show.getStrippedName(), true));
                checkmark.setVisibility(data.isActivated() ? View.VISIBLE : View.GONE);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int position = 0; position < ShopFilterView.this.adapter.getItemCount(); position++) {
                            ShopFilterView.this.adapter.getItem(position).setActivated(false);
                        }
                        data.setActivated(true);
                        adapter.notifyDataSetChanged();
                        bus.post(new ShopShowFilterEvent(show));
                    }
                });
            }
        } else if (data.isMiscData()) {
            // A category entry with no label is the option for all categories, shown with the
            // AllCategories string and posting a null category.
            if (data.getLabel() == null) {
                label.setText(StringUtils.changeFirstLetterCase(getContext().getString(R.string.AllCategories), true));
                checkmark.setVisibility(data.isActivated() ? View.VISIBLE : View.GONE);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int position = 0; position < ShopFilterView.this.adapter.getItemCount(); position++) {
                            ShopFilterView.this.adapter.getItem(position).setActivated(false);
                        }
                        data.setActivated(true);
                        adapter.notifyDataSetChanged();
                        bus.post(new ShopCategoryFilterEvent(null));
                    }
                });
            } else {
                label.setText(StringUtils.changeFirstLetterCase(data.getLabel(), true));
                checkmark.setVisibility(data.isActivated() ? View.VISIBLE : View.GONE);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int position = 0; position < ShopFilterView.this.adapter.getItemCount(); position++) {
                            ShopFilterView.this.adapter.getItem(position).setActivated(false);
                        }
                        data.setActivated(true);
                        adapter.notifyDataSetChanged();
                        // The entry label itself is the category sent to subscribers.
                        bus.post(new ShopCategoryFilterEvent(data.getLabel()));
                    }
                });
            }
        }
    }

    /**
     * No per-row resources are held, so nothing is released when the row is recycled.
     */
    @Override
    public void recycle(TZRecyclerAdapter adapter) {
    }

}
