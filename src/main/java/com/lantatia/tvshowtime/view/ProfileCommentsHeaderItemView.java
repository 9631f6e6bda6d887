/*
 * Header row above the profile comments list, built on the comment item view. When a comments
 * adapter has been set, bind shows a sort spinner with the adapter's current sort selected.
 * Otherwise it shows the entry's label, which is clickable only when the entry carries a click
 * listener. The label's first compound drawables are kept, so a reused header can get back the
 * icons an earlier bind cleared.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.adapter.ProfileCommentsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_profile_comments)
public class ProfileCommentsHeaderItemView extends CommentItemView {
    @ViewById
    View spinnerWrapper;
    @ViewById
    Spinner spinner;
    @ViewById
    TextView text;

    /**
     * Set through setAdapter and separate from the adapter argument of bind, which is ignored.
     * Whether this field is null decides between the spinner branch and the label branch.
     */
    private ProfileCommentsAdapter adapter;

    /**
     * Compound drawables of the label as first inflated.
     */
    private Drawable[] labelDrawables;

    public ProfileCommentsHeaderItemView(Context context) {
		super(context);
	}

	public ProfileCommentsHeaderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileCommentsHeaderItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

    public void setAdapter(ProfileCommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
	public void bind(TZRecyclerAdapter adapter, int position,
                     TZRecyclerAdapter.Entry<RestEntityObject> element) {
		if (element == null)
			return;
        if (this.adapter != null){
            spinner.setAdapter(this.adapter.getSpinnerAdapter());
            // Spinner position follows the sort: MOST_LIKED is 1, BEST is 2 and any other sort is
            // 0.
            int selection = 0;
            if (this.adapter.getSort()== KSort.TYPE.MOST_LIKED)
                selection = 1;
            else if (this.adapter.getSort()==KSort.TYPE.BEST)
                selection = 2;
            spinner.setSelection(selection);
            spinner.setOnItemSelectedListener(this.adapter.getSpinnerAdapter());
            spinnerWrapper.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        }else{
            boolean enabled = true;
            // Captured on the first label bind, before the branch below can clear them.
            if (labelDrawables == null)
                labelDrawables = text.getCompoundDrawables();
            text.setCompoundDrawables(labelDrawables[0], labelDrawables[1],
                    labelDrawables[2], labelDrawables[3]);
            // Without a listener the label is disabled and its icons removed, until the next bind
            // puts them back.
            if(element.getOcl()==null){
                enabled = false;
                text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            text.setText(element.getLabel());
            text.setEnabled(enabled);
            text.setOnClickListener(element.getOcl());
            text.setVisibility(View.VISIBLE);
            spinnerWrapper.setVisibility(View.GONE);
        }
	}

}
