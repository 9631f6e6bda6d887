/*
 * A shop search result row that shows the entry's label and makes the whole row clickable with the
 * entry's listener. The generated subclass inflates item_shop_search and fills the text field.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_shop_search)
public class ShopSearchItemView extends EntityObjectItemView {

    @ViewById
    TextView text;

    public ShopSearchItemView(Context context) {
        super(context);
    }

    public ShopSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopSearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        // super.bind is always called, even with a null entry. A null entry then returns early,
        // leaving the old label and click listener on the row.
        super.bind(adapter,position,entry);
        if (entry == null)
            return;
        text.setText(entry.getLabel());
        setOnClickListener(entry.getOcl());
    }



}
