/*
 * Renders one search-result row with a poster, a name, a line giving how many people added the
 * show, and a follow button. The adapter's bind hands the entry's show to the private bind, which
 * fills the views and binds the follow button. When a listener is set, a tap on the row or on the
 * follow button flips the show's selected flag, rebinds and reports the show with its position.
 * Follow callbacks are all no-ops except error, which reports a network error.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SearchEntityAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KEntity;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.AccessibilityUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.jetbrains.annotations.NotNull;

@EViewGroup(R.layout.item_add_search_entity)
public class AddShowSearchItemView extends AddShowItemBaseView implements FollowUtil.OnFollowListener {

    /**
     * When set, row and follow-button taps become selection toggles reported to it.
     */
    private SearchEntityAdapter.OnSearchEntityListener<RestShow> listener;

    @ViewById
    public ImageView entityPoster;
    @ViewById
    public TextView entityName;
    @ViewById
    public TextView entityCount;

    @ViewById
    public KFollowButtonView btFollowView;

    @SystemService
    public InputMethodManager imm;

    public AddShowSearchItemView(Context context) {
        super(context);
    }

    public AddShowSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddShowSearchItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null show returns early and keeps the previous content.
     */
    private void bind(final RestShow show) {
        if (null == show) {
            return;
        }
        GlideApp.with(getContext())
                .load(show.getListPoster(getContext()))
                .poster(KEntity.TYPE.SERIES)
                .into(entityPoster);
        entityName.setText(show.getName());
        // The count is shortened by formatNumberWithSuffix before it is inserted into the string;
        // a count of zero or less hides the line.
        if (show.getNbFollowers() > 0) {
            String fans = getContext().getString(R.string.XAddedThisShow, TZUtils.formatNumberWithSuffix(show.getNbFollowers()));
            entityCount.setText(fans);
            entityCount.setVisibility(View.VISIBLE);
        } else {
            entityCount.setVisibility(View.GONE);
        }

        btFollowView.bind(new RestNewTvShow(show), this, getEventParam().deepCopy(), false, false);

        // With no listener, this method attaches no click handlers.
        if (listener != null) {
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag, then rebinds so the row shows the new state before the
                    // listener sees it with the adapter position.
                    final boolean selected = show.isSelected();
                    show.setSelected(!selected);
                    bind(show);
                    listener.onSelected(show, mPosition);
                }
            };
            setOnFollowClickListener(onClickListener);
            setOnClickListener(onClickListener);
        }
        // Tags the row with the show's accessibility id as its content description.
        AccessibilityUtils.Companion.initViewContentDescriptionForAutomation(this, show.getAccessibilityId());
    }

    /**
     * Runs the base bind first, then skips a null entry or null data.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestShow> entry) {
        super.bind(adapter, position, entry);
        if (null == entry) {
            return;
        }
        final RestShow show = entry.getData();
        if (null == show) {
            return;
        }
        bind(show);
    }

    /**
     * Only the follow button takes the handler; the row handler is set separately in bind.
     */
    private void setOnFollowClickListener(OnClickListener onClickListener) {
        btFollowView.setOnClickListener(onClickListener);
    }

    /**
     * The row keeps its state on cancel and confirm callbacks.
     */
    @Override
    public void cancel(@NonNull RestNewTvShow newShow) {

    }

    @Override
    public void confirmShowFollowed(@NonNull RestNewTvShow newShow) {
    }

    @Override
    public void confirmShowArchived(@NonNull RestNewTvShow newShow) {

    }

    @Override
    public void confirmShowForLater(@NonNull RestNewTvShow newShow) {

    }

    /**
     * Logs the exception and passes it to the base class's networkError.
     */
    @Override
    public void error(@NotNull RestNewTvShow newShow, @NotNull Exception ex) {
        ex.printStackTrace();
        networkError(ex);
    }

    @Override
    public void updateShowFollowed(@NonNull RestNewTvShow newShow) {
    }

    public void setListener(SearchEntityAdapter.OnSearchEntityListener<RestShow> listener) {
        this.listener = listener;
    }
}
