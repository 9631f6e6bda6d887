/*
 * Sticky section header for the payment list. Bind chooses the title from the kind of entry it
 * receives: a data entry gets the saved-card title, singular or plural; a header entry gets the
 * add-card title; a footer entry gets the billing-address title. An entry of none of these kinds
 * keeps the previous text.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.model.RestUserCreditCard;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.item_recycler_view_header)
public class PaymentHeaderItemView extends PaymentItemView implements StickyHeader {

    @ViewById
    TextView header;

    public PaymentHeaderItemView(Context context) {
        super(context);
    }

    public PaymentHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentHeaderItemView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(TZRecyclerAdapter adapter, int position, Entry<RestUserCreditCard> entry) {
        if (entry.isData()) {
            // More than two adapter items gives the plural title. For example, 3 items shows the
            // plural text and 2 items shows the singular.
            if (adapter.getItemCount() > 2)
                header.setText(getResources().getString(R.string.SavedCreditCardPlural));
            else
                header.setText(getResources().getString(R.string.SavedCreditCardSingular));
        } else if (entry.isHeader()) {
            header.setText(getResources().getString(R.string.AddNewCreditCard));
        } else if (entry.isFooter()) {
            header.setText(getResources().getString(R.string.BillingAddress));
        }
    }

}
