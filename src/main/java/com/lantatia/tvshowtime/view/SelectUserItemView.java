/*
 * Shows one selectable user in a recycler list: the avatar is loaded with Glide, the name is set,
 * and a check button reflects the selection. Tapping the row or the button flips the user's
 * selected flag, redraws the check and then reports the user to the adapter.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_select_user)
public class SelectUserItemView extends TZItemView<RestUser> {

    @ViewById
    public ImageView userImage;
    @ViewById
    public TextView  textView;
    @ViewById
    public TextView  descriptionView;
    @ViewById
    public ImageButton btCheck;

    public SelectUserItemView(Context context) {
        super(context);
    }

    public SelectUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectUserItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * REUSE runs the body directly when the caller is already on the main thread, so a click
     * redraws immediately.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateSelected(RestUser user) {
        // Three outcomes: selected gives a white check; not selected with a recommended first show
        // gives an atlantis-tinted check; otherwise no icon. For example, an unselected user whose
        // first show is recommended gets the tinted check.
        btCheck.setActivated(user.isSelected());
        if(btCheck.isActivated()) {
            btCheck.setImageResource(R.drawable.checkmark_thin);
            btCheck.setColorFilter(getResources().getColor(R.color.white));
        } else if(!user.getShows().isEmpty() && ((RestShow) user.getShows().get(0)).isRecommended()) {
            btCheck.setImageResource(R.drawable.checkmark_thin);
            btCheck.setColorFilter(getResources().getColor(R.color.atlantis));
        } else {
            btCheck.setImageDrawable(null);
        }
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, int position, final RestUser user) {
        super.bind(adapter, position, user);

        // For a null user only the base binding happens; the widgets are not updated.
        if(user == null)
            return;

        GlideApp.with(getContext())
                .load(user.getSmallImage())
                .user()
                .into(userImage);
        textView.setText(user.getName());
        // One listener serves the row and the button, and it toggles the model before redrawing so
        // the adapter is told only after the new state is in place.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user.toggleSelected();
                updateSelected(user);
                adapter.onClick(user);
            }
        };
        // Redrawn on every bind because a recycled row still shows the previous user's check
        // state.
        updateSelected(user);
        setOnClickListener(onClick);
        btCheck.setOnClickListener(onClick);
    }
}
