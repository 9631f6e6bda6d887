/*
 * Lists quote strings, building one QuoteItemView per row from the stored context, and passes each
 * row click on to an optional listener after the base adapter has handled it. setQuotes only calls
 * addAll and never clears, so calling it twice keeps both lists.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.dialog.QuotesSelectionDialogFragment;
import com.lantatia.tvshowtime.view.QuoteItemView;
import com.lantatia.tvshowtime.view.QuoteItemView_;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class MemesQuotesAdapter extends TZRecyclerAdapter<String, QuoteItemView> {
    @RootContext
    public Context context;
    private QuotesSelectionDialogFragment.QuotesOnClickListener onItemClickListener = null;

    /**
     * The constructor sets context itself, so onCreateItemView has a Context even before any later
     * injection step assigns it again.
     */
    public MemesQuotesAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setOnItemClickListener(QuotesSelectionDialogFragment.QuotesOnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setQuotes(List<String> quotes) {
        addAll(quotes);
    }

    @Override
    public void onClick(final String item) {
        super.onClick(item);

        // The listener gets the clicked quote with a fixed second argument of 0, not the row
        // position.
        if (onItemClickListener != null) {
            onItemClickListener.onClick(item, 0);
        }
    }

    @Override
    public QuoteItemView onCreateItemView(ViewGroup parent, int viewType) {
        return QuoteItemView_.build(context);
    }
}
