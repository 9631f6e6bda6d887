/*
 * Recipient chip field that ignores long presses and, after a suggestion is picked, refreshes the
 * chip using that entry's lookup key.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.android.ex.chips.RecipientEditTextView;
import com.android.ex.chips.RecipientEntry;

public class TZRecipientEditTextView extends RecipientEditTextView {
	
	public TZRecipientEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Left empty so the base long-press behaviour never runs.
	 */
	@Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base handling runs first, then the entry at that position is read back from the
        // adapter; a null entry skips the chip update.
        super.onItemClick(parent, view, position, id);
        RecipientEntry item = (RecipientEntry) getAdapter().getItem(position);
        if (item != null) {
            updateChip(item.getLookupKey());
        }
    }

}
