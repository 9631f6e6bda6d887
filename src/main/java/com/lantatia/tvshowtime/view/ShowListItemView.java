/*
 * Shows one show in a list row with its poster, stripped name and a selection mark, and forwards
 * row clicks to the adapter. bind fills the views that the subclass looks up after inflating
 * item_show_list.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_show_list)
public class ShowListItemView extends TZItemView<RestShow> {
    @ViewById
    ImageView showPoster, btSelect;
    @ViewById
    TextView  showName;

    public ShowListItemView(Context context) {
        super(context);
    }

    public ShowListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, int position, final RestShow show) {
        // The base bind runs before the null check, so it is updated even for a null show, while
        // this row's views keep whatever they showed before.
        super.bind(adapter, position, show);
        if (show == null)
            return;
        GlideApp.with(getContext()).load(show.getListPoster(getContext()))
               .poster()
               .into(showPoster);
        showName.setText(show.getStrippedName());
        // The activated state mirrors show.isSelected(); clearing the drawable in the else branch
        // stops a recycled row from keeping an earlier checkmark.
        btSelect.setActivated(show.isSelected());
        if (btSelect.isActivated()) {
            btSelect.setImageResource(R.drawable.checkmark_thin);
        } else {
            btSelect.setImageDrawable(null);
        }
        // A new listener is set on every bind, replacing the old one, so a click always reports
        // the show bound most recently.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onClick(show);
            }
        });
    }

}
