/*
 * Renders one row in a list of similar shows and lets the user upvote the row's show as similar to
 * a parent show. Calling bind with a parent show switches rows into upvote mode; without one, rows
 * show a navigation arrow instead of the button. The row bind sets the text, poster and clicks. A
 * button click runs suggestShow off the UI thread, which calls the REST client and updates both
 * shows in memory on success. It then asks the adapter, on the UI thread, to rebind the row so the
 * new state is drawn.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_similar_show)
public class SimilarShowItemView extends TZItemView<TZRecyclerAdapter.Entry<RestShow>> {

    @ViewById
    ImageView showPoster;
    @ViewById
    TextView showName;
    @ViewById
    TextView showDescription;
    @ViewById
    View arrow;
    @ViewById
    Button btSuggestShow;

    /**
     * Null means plain listing mode. It must be set before the row bind for the button to appear,
     * and the background task reads it again.
     */
    private RestShow parentShow;

    public SimilarShowItemView(Context context) {
        super(context);
    }

    public SimilarShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimilarShowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(RestShow parentShow) {
        this.parentShow = parentShow;
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, TZRecyclerAdapter.Entry<RestShow> entry) {
        super.bind(adapter, position, entry);
        // A null entry returns early and leaves whatever the recycled view showed before.
        if (entry == null) {
            return;
        }
        final RestShow show = entry.getData();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KShowActivity_.intent(getContext()).showId(show.getId()).newShow(new RestNewTvShow(show)).start();
            }
        });
        GlideApp.with(getContext())
                .load(show.getListPoster(getContext()))
                .poster().into(showPoster);
        showName.setText(show.getStrippedName());
        int count = show.getNbTimesSuggested();
        // Counts below 2, including 0, use the singular string. For example, 1 gives the singular
        // text and 2 or more give the plural one.
        if (count < 2) {
            showDescription.setText(getContext().getString(R.string.SuggestedByXMembersSingular, count));
        } else {
            showDescription.setText(getContext().getString(R.string.SuggestedByXMembersPlural, count));
        }
        showDescription.setVisibility(View.VISIBLE);
        if (parentShow == null) {
            arrow.setVisibility(View.VISIBLE);
            btSuggestShow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.GONE);
            btSuggestShow.setVisibility(View.VISIBLE);
            // The button is activated only while the show is not yet upvoted. Its label is the
            // Upvote or Upvoted string in lowercase.
            btSuggestShow.setActivated(!show.isSuggested());
            if (show.isSuggested()) {
                btSuggestShow.setText(getResources().getString(R.string.Upvoted).toLowerCase());
            } else {
                btSuggestShow.setText(getResources().getString(R.string.Upvote).toLowerCase());
            }
            btSuggestShow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    suggestShow(adapter, position, show);
                }
            });
        }
    }

    @Background
    void suggestShow(TZRecyclerAdapter adapter, int position, RestShow show) {
        // Toggles the suggestion: an upvoted show is removed, otherwise it is added. Local state
        // changes only when the HTTP status is OK and the body also reports success. Any exception
        // is printed and swallowed, which leaves the row as it was.
        try {
            if (show.isSuggested()) {
                ResponseEntity<RestResponse> response = app.getRestClient().removeSimilarShowSuggestion(parentShow.getId(), show.getId());
                if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                    parentShow.removeSuggestion(show);
                    show.setSuggested(false);
                    showSuggested(adapter, position);
                }
            } else {
                ResponseEntity<RestResponse> response = app.getRestClient().suggestSimilarShow(parentShow.getId(), show.getId());
                if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                    parentShow.addSuggestion(show);
                    show.setSuggested(true);
                    showSuggested(adapter, position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void showSuggested(TZRecyclerAdapter adapter, int position) {
        // Rebinds the row at the position captured when the listener was set, which redraws the
        // button from the updated suggested flag.
        adapter.notifyItemChanged(position);
    }
}
