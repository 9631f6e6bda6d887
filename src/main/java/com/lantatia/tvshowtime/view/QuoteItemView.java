/*
 * List item that shows one quote string. Tapping anywhere on the item passes the quote back to the
 * adapter's onClick.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.widget.BaseTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.meme_quote_item)
public class QuoteItemView extends TZItemView<String> {

    @ViewById
    public BaseTextView quoteTextView;

    public QuoteItemView(Context context) {
        super(context);
    }

    public QuoteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null item returns after the parent bind, which leaves the previous text and click listener
     * on a reused view.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, String item) {
        super.bind(adapter, position, item);
        if (item == null)
            return;

        quoteTextView.setText(item);
        // The listener is replaced on each bind, so a click reports the most recently bound item.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onClick(item);
            }
        });
    }
}
