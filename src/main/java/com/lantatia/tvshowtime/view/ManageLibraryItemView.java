package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZSwipeRecyclerAdapter;
import com.lantatia.tvshowtime.helper.ItemTouchHelperAdapter;
import com.lantatia.tvshowtime.model.RestCategory;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Row of the library manager: one category, reordered with its drag handle (wired by the adapter)
 * and deleted by swiping to the delete button. The first category, and categories that cannot be
 * edited, cannot be deleted.
 */
@EViewGroup(R.layout.item_manage_library)
public class ManageLibraryItemView extends TZSwipeItemView<RestCategory> {

	@ViewById
	TextView listName;
	@ViewById
	View dragHandle;
	@ViewById
	TextView btDelete;

	public ManageLibraryItemView(Context context) {
		super(context);
	}

	public ManageLibraryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ManageLibraryItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void bind(final TZRecyclerAdapter adapter, int position, final RestCategory category) {
		super.bind(adapter, position, category);
		// A null category keeps the row as it was.
		if (category == null)
			return;
		listName.setText(category.getName());
		dragHandle.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		btDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new MaterialDialog.Builder(getContext()).title(R.string.DeleteListLbl).content(R.string.AreYouSureYouWantToDeleteTheListX, category.getName()).positiveText(R.string.Yes).negativeText(R.string.Cancel).onPositive(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// The position is looked up again, since rows may have moved since bind.
						if (adapter instanceof ItemTouchHelperAdapter) {
							int position = adapter.indexOf(category);
							if (position < 0)
								return;
							((ItemTouchHelperAdapter) adapter).onItemDismiss(position);
						}
					}

				}).dismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {
						swipeLayout.close();
					}

				}).show();
			}

		});
		swipeLayout.setSwipeEnabled(position > 0 && category.isEditable());
		initSwipeLayout((TZSwipeRecyclerAdapter) adapter);
	}
}
