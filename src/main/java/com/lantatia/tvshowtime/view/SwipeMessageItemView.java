/*
 * Swipeable message row that shows a comment's author avatar, name, text and relative date, and
 * lets the reader delete the message. bind fills the row from a recycler entry. The delete button
 * removes the entry from the adapter at once and calls deleteMessage. deleteMessage sends the
 * deletion on a background thread and, on success, posts a ConversationEvent from the UI thread
 * through messageDeleted.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.adapter.MessagesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ConversationEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestComment;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_swipe_message)
public class SwipeMessageItemView extends MessageItemView implements TZViewHolder.Binder<TZRecyclerAdapter.Entry<RestComment>> {

    @ViewById
    TextView btDelete;

    @ViewById
    View messageSection;

    @ViewById
    View messageSectionBg;

    @ViewById
    View swipeLayout;

    @Bean
    OttoBus bus;

    public SwipeMessageItemView(Context context) {
        super(context);
    }

    public SwipeMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMessageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestComment> data) {
        // A null entry, a non-data entry or an entry without a comment leaves the row as it was,
        // including any listeners set by an earlier bind.
        if (data == null || !data.isData())
            return;
        final RestComment comment = data.getData();
        if (comment == null)
            return;
        Glide.with(getContext()).load(comment.getUser().getSmallImage()).placeholder(R.drawable.default_user).fitCenter().transform(new CropCircleTransformation()).dontAnimate().into(userImage);
        // The reader's own avatar gets its listener cleared, since a recycled row may still hold
        // one from another user's comment.
        if (app.getUser().equals(comment.getUser()))
            userImage.setOnClickListener(null);
        else
            userImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the author's profile for a result with request code 9, passing both
                    // the id and the parcelled user.
                    UserActivity_.intent(getContext()).userId(comment.getUser().getId()).userParcel(Parcels.wrap(comment.getUser())).startForResult(9);
                }
            });
        userName.setText(comment.getUser().getName());
        initMessage(comment);

        // The comment date is first converted from UTC to a local timestamp, then shown relative
        // to now, such as "5 minutes ago"; the false argument asks for no preposition.
        long time = TZUtils.fromUTCtoLocalTime(comment.getCommentDate());
        date.setText(DateUtils.getRelativeTimeSpanString(getContext(), time, false));

        btDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is the one captured at bind time. The swiped row is closed in a
                // MessagesAdapter before the entry is removed.
                deleteMessage(comment.getId());
                if (adapter instanceof MessagesAdapter)
                    ((MessagesAdapter)adapter).closeItem(position);
                adapter.remove(data);
            }
        });
    }

    @Background
    void deleteMessage(String commentId) {
        try {
            app.getRestClient().deleteCommentProfile(app.getUserId(), commentId);
            // Reached only when the REST call throws nothing. On an exception the trace is printed
            // and no event is posted, while the entry removed in bind stays removed.
            messageDeleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void messageDeleted() {
        bus.post(new ConversationEvent());
    }
}
