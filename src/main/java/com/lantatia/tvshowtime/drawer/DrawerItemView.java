/*
 * Draws one drawer row from a DrawerItem: its label, icon and optional count badge. Primary items
 * get uppercase text in a larger font with one text colour, and secondary items get a smaller font
 * with another. Each bind call sets every property it touches, so a row recycled by the adapter
 * keeps nothing from the item it showed before. The @ViewById fields are filled by DrawerItemView_
 * after inflation, so bind must only be called on an instance made by DrawerItemView_.build.
 */
package com.lantatia.tvshowtime.drawer;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.TZTypeface;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.component_drawer_item)
public class DrawerItemView extends RelativeLayout {

	private static final String TAG = DrawerItemView.class.getSimpleName();
	@ViewById
	TextView drawerTextView;
	@ViewById
	TextView drawerCountView;
	@ViewById
	ImageView drawerImageView;
	@App
	TVShowTimeApplication app;

	public DrawerItemView(Context context) {
		super(context);
	}
	
	public void bind(DrawerItem item) {
		// item.name is a string resource id, not text, so it is resolved through the Context here.
		String itemTxt = getContext().getString(item.name);
		if(item.primary) {
			itemTxt = itemTxt.toUpperCase();
			// The typeface and colour setup is skipped in the layout editor preview, where the
			// font helper and resources may not be available.
			if (!isInEditMode()) { // set views font type and color
				TZTypeface tzTypeface = TZTypeface.getInstance(getContext());
				drawerTextView.setTypeface(tzTypeface.getTypeFace("ProximaNova-Reg.otf"));
				drawerTextView.setTextColor(getResources().getColorStateList(R.color.drawer_list_item_text_color));
				drawerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}
		} else {
			if (!isInEditMode()) { // set views font type and color
				TZTypeface tzTypeface = TZTypeface.getInstance(getContext());
				drawerTextView.setTypeface(tzTypeface.getTypeFace("HelveticaNeue-Roman.otf"));
				drawerTextView.setTextColor(getResources().getColorStateList(R.color.drawer_list_item_text_color_secondary));
				drawerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
		}
		drawerTextView.setText(itemTxt);
		drawerImageView.setImageResource(item.icon);
		// GONE is used rather than INVISIBLE, so a row with no count keeps no space for the badge.
		if(item.cpt != null) {
			drawerCountView.setText(item.cpt.toString());
			drawerCountView.setVisibility(View.VISIBLE);
		} else {
			drawerCountView.setVisibility(View.GONE);
		}
	}
}
