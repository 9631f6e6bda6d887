/*
 * Renders one custom list row in two modes, chosen by the show passed to bind(Integer, RestShow),
 * which must be called before the adapter bind because show and userId are read there. With a
 * show, the row shows a checkmark for membership and a tap toggles the show in or out of the list:
 * the request runs on a background thread and reports its outcome through added or removed on the
 * UI thread, which show a toast and post bus events. Without a show, a tap opens the list. In that
 * mode the row can also be swiped to reveal a delete button, which asks for confirmation before
 * the adapter dismisses the item.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZSwipeRecyclerAdapter;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowListsEvent;
import com.lantatia.tvshowtime.fragment.ShowsListEditFragment;
import com.lantatia.tvshowtime.fragment.ShowsListEditFragment_;
import com.lantatia.tvshowtime.helper.ItemTouchHelperAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestNewList;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_custom_list)
public class CustomListItemView extends TZSwipeItemView<RestList> {

	@EventBusGreenRobot
	EventBus bus;

	@Bean
	TrackingHelper trackingHelper;

	@ViewById
	View listLayout;

	@ViewById
	TextView listName;

	@ViewById
	ImageView listStatus;

	@ViewById
	TextView btDelete;
	@ViewById
	View swipeHint;

	private Integer userId;
	private RestShow show;

	public CustomListItemView(Context context) {
		super(context);
	}

	public CustomListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the mode for later adapter binds: a null show selects browsing mode, and userId decides
	 * whose list a tap opens.
	 */
	public void bind(Integer userId, RestShow show) {
		this.userId = userId;
		this.show = show;
	}
	
	@Override
	public void bind(TZRecyclerAdapter adapter, final int position, final RestList list) {
		super.bind(adapter, position, list);
		// A null row keeps only the parent binding and gets no text or listeners.
		if (list == null)
			return;
		
		listName.setText(list.getName());
		if (show != null) {
			listStatus.setVisibility(View.VISIBLE);
			// Membership uses List.contains, so it depends on how RestShow defines equals; the
			// activated state then picks the icon on the next line.
			listStatus.setActivated(list.getShows().contains(show));
			// Resource 0 clears the image, so a row whose list lacks the show shows no mark.
			listStatus.setImageResource(listStatus.isActivated() ? R.drawable.checkmark_thin : 0);
			listLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The local shows list is toggled at once, before the background request
					// finishes, and the request's result does not change it again;
					// notifyItemChanged then rebinds this row so the checkmark follows the new
					// state.
					if (!list.getShows().contains(show)) {
						addToList(list, show);
						list.getShows().add(show);
					} else {
						removeFromList(list, show);
						list.getShows().remove(show);
					}
					adapter.notifyItemChanged(position);
				}
				
			});
		} else {
			listStatus.setVisibility(View.GONE);
			listLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the signed-in user's own list opens the edit fragment; any other user's
					// list opens that user's screen with a RestNewList built from this list.
					if (app.getUserId().equals(userId)) {
						ShowsListEditFragment fragment = ShowsListEditFragment_.builder().listParcel(Parcels.wrap(list)).build();
						activity.loadFragment(fragment, true);
					} else {
						KUserActivity_.intent(getContext()).userId(userId).customList(new RestNewList(list)).start();
					}
				}
				
			});
		}
		btDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list name is inserted into the dialog content; only the positive button
				// deletes, while any dismissal, including after deleting, closes the swipe layout.
				new MaterialDialog.Builder(getContext()).title(R.string.DeleteListLbl).content(R.string.AreYouSureYouWantToDeleteTheListX, list.getName()).positiveText(R.string.Yes).negativeText(R.string.Cancel).onPositive(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// Deletion needs an adapter that implements ItemTouchHelperAdapter; with
						// any other adapter, confirming only closes the dialog.
						if (adapter instanceof ItemTouchHelperAdapter) {
							// The index is looked up again because the captured position can be
							// stale if rows moved since bind; a negative index means the list is
							// no longer in the adapter, and the delete is skipped.
							int position = adapter.indexOf(list);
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

		// Swiping to delete is only available when not picking lists for a show
		swipeLayout.setSwipeEnabled(show == null);
		// The cast requires the adapter to be a TZSwipeRecyclerAdapter; any other adapter throws
		// ClassCastException here.
		initSwipeLayout((TZSwipeRecyclerAdapter)adapter);
	}


	@Background
	void addToList(RestList customList, RestShow list) {
		try {
			ResponseEntity<RestResponse> entity = app.getRestClient().addToList(app.getUserId(), customList.getId(), list.getId());
			// Success needs both HTTP 200 and a body reporting OK; a non-200 status, a body that
			// is not OK, or any exception, including one from a null body, ends in added(null) and
			// a failure toast.
			if (entity.getStatusCode() == HttpStatus.OK && entity.getBody().isOK()) {
				trackingHelper.sendApptimizeEvent("shw-add_to_cl_completed");
				trackingHelper.sendLegacyAPIEvent("shw-add_to_cl_completed", TVShowTimeObjects.SHOW.toString(), String.valueOf(list.getId()), null);
				added(customList);
			} else {
				added(null);
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			added(null);
		}
	}

	@UiThread
	void added(RestList customList) {
		// A non-null list means the request succeeded; null means it failed.
		if (customList != null) {
			bus.post(new ShowEvent(show, "Added show"));
			String message = getContext().getResources().getString(R.string.AddedToTheListX, customList.getName());
			Spanned formatted = TZUtils.toSpanned(getContext(), message, R.color.saffron);
			Toast.makeText(getContext(), formatted, Toast.LENGTH_SHORT).show();
			// The list id becomes the category key as a string, so id 42 gives "42" and the
			// ShowListsEvent names that list.
			RestCategory category = new RestCategory(String.valueOf(customList.getId()));
			bus.post(new ShowListsEvent(category));
		} else {
			Toast.makeText(getContext(), R.string.FailedToPerformAction, Toast.LENGTH_SHORT).show();
		}
	}

	@Background
	void removeFromList(RestList customList, RestShow list) {
		try {
			ResponseEntity<RestResponse> entity = app.getRestClient().removeFromList(app.getUserId(), customList.getId(), list.getId());
			// Same success rule as addToList: HTTP 200 plus an OK body, otherwise removed(null).
			if (entity.getStatusCode() == HttpStatus.OK && entity.getBody().isOK())
				removed(customList);
			else
				removed(null);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			removed(null);
		}
	}

	@UiThread
	void removed(RestList customList) {
		// Mirrors added with the removed-from-list message, and the ShowListsEvent again names the
		// list by its id as a string.
		if (customList != null) {
			bus.post(new ShowEvent(show, "add-to-list"));
			String message = getContext().getResources().getString(R.string.RemovedFromTheListX, customList.getName());
			Spanned formatted = TZUtils.toSpanned(getContext(), message, R.color.saffron);
			Toast.makeText(getContext(), formatted, Toast.LENGTH_SHORT).show();
			RestCategory category = new RestCategory(String.valueOf(customList.getId()));
			bus.post(new ShowListsEvent(category));
		} else {
			Toast.makeText(getContext(), R.string.FailedToPerformAction, Toast.LENGTH_SHORT).show();
		}
	}

}
