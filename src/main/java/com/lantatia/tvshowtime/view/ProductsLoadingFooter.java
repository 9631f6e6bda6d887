/*
 * A list row shown at the end of a products list, displaying the "loading more products" text.
 * Each bind sets the text and makes the footer visible, whatever state the recycled row was in.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class ProductsLoadingFooter extends EntityObjectItemView {

    @ViewById
    View footer;

    @ViewById
    TextView loadingText;

    public ProductsLoadingFooter(Context context) {
        super(context);
    }

    /**
     * super.bind runs first. The text and visibility are then set on every bind, so a reused row
     * always shows the message.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position,
                     TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        super.bind(adapter, position, entry);
        loadingText.setText(R.string.LoadingMoreProducts);
        footer.setVisibility(View.VISIBLE);
    }

}
