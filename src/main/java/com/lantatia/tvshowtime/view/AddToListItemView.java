/*
 * Row of an add-to-list picker that shows one list's name, with a checkmark when the bound show
 * belongs to that list. Tapping the row toggles membership. The local list and the row update at
 * once, and a REST add or remove runs in the background. Its result comes back on the UI thread.
 * On success it posts bus events, shows a toast and mirrors the change in the user's matching
 * category; on failure it shows an error toast. bind(RestShow) must be called before the list
 * bind, because every membership check uses that show.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowListsEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_add_to_list)
public class AddToListItemView extends TZView implements TZViewHolder.Binder<RestList> {

	@Bean
	OttoBus bus;
	@ViewById
	TextView listName;
	@ViewById
	ImageView listStatus;
	/**
	 * The bound show, read by the click handler and by the result callbacks.
	 */
	private RestShow show;
	
	public AddToListItemView(Context context) {
		super(context);
	}

	public AddToListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddToListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void bind(RestShow show) {
		this.show = show;
	}
	
	@Override
	public void bind(final TZRecyclerAdapter adapter, final int position, final RestList list) {
		if(list != null) {
			listName.setText(list.getName());
			// Membership depends on RestShow equality as used by contains.
			listStatus.setActivated(list.getShows().contains(show));
			// Resource 0 clears the image when the show is not in the list.
			listStatus.setImageResource(listStatus.isActivated() ? R.drawable.checkmark_thin : 0);
			
			setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Membership is checked again at click time, so repeated taps alternate
					// between add and remove.
					if (!list.getShows().contains(show)) {
						addToList(list, show);
						list.getShows().add(show);
					} else {
						removeFromList(list, show);
						list.getShows().remove(show);
					}
					
					// The position captured at bind time is redrawn, so the checkmark follows the
					// new membership.
					adapter.notifyItemChanged(position);
				}
			});
			
		}
	}
	
	@Background
    void addToList(RestList list, RestShow show) {
		try {
        ResponseEntity<RestResponse> resp = app.getRestClient().addToList(app.getUserId(), list.getId(), show.getId());
        // Success needs both an HTTP 200 status and a body that reports OK. Any other status, a
        // not-OK body or any exception, including one from a null body, ends in added(null) and
        // the failure toast.
        if (resp.getStatusCode() == HttpStatus.OK) {
        	if(resp.getBody().isOK())
        		added(list);
        	else
        		added(null);
        } else {
        	added(null);
        }
		} catch(Exception e) {
			e.printStackTrace();
        	added(null);
		}
    }
	
	@UiThread
	void added(RestList list) {
		if(list != null) {
			bus.post(new ShowEvent(show));
			String listName = getContext().getResources().getString(R.string.AddedToTheListX, list.getName());
    		Spanned text = TZUtils.toSpanned(getContext(), listName, R.color.saffron);
			Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
			// The user's category is found by building a RestCategory from the list id as a
			// string, which relies on RestCategory equality; -1 means no match.
			int ndx = app.getUser().getCategories().indexOf(new RestCategory(String.valueOf(list.getId())));
			if(ndx >= 0)
				app.getUser().getCategories().get(ndx).getShows().add(show);
			// The event carries the updated category, or null when no category matched.
			bus.post(new ShowListsEvent(ndx >= 0 ? app.getUser().getCategories().get(ndx) : null));
		} else {
			Toast.makeText(getContext(), R.string.FailedToPerformAction, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Background
    void removeFromList(RestList list, RestShow show) {
		try {
        ResponseEntity<RestResponse> resp = app.getRestClient().removeFromList(app.getUserId(), list.getId(), show.getId());
        // Same success rule as addToList; every failure path calls removed(null).
        if (resp.getStatusCode() == HttpStatus.OK) {
        	if(resp.getBody().isOK())
        		removed(list);
        	else
        		removed(null);
        } else {
        	removed(null);
        }
		} catch(Exception e) {
			e.printStackTrace();
        	removed(null);
		}
    }

	@UiThread
	void removed(RestList list) {
		if(list != null) {
			bus.post(new ShowEvent(show));
			String listName = getContext().getResources().getString(R.string.RemovedFromTheListX, list.getName());
    		Spanned text = TZUtils.toSpanned(getContext(), listName, R.color.saffron);
			Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
			int ndx = app.getUser().getCategories().indexOf(new RestCategory(String.valueOf(list.getId())));
			if(ndx >= 0)
				app.getUser().getCategories().get(ndx).getShows().remove(show);
			bus.post(new ShowListsEvent(ndx >= 0 ? app.getUser().getCategories().get(ndx) : null));
			
		} else {
			Toast.makeText(getContext(), R.string.FailedToPerformAction, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void recycle(TZRecyclerAdapter adapter) {
	}
}
