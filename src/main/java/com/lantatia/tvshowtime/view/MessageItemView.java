/*
 * Shows one message in a swipeable list row: avatar, name, message text, relative date and a
 * delete button. bind() fills these from a comment entry; a message whose user equals the app's
 * user gets swipe enabled and no avatar click, while a message from anyone else opens that user's
 * profile. Delete calls deleteMessage(), which the subclass runs on a background thread; it calls
 * the REST client and, on success, messageDeleted() posts a ConversationEvent on the bus from the
 * UI thread. The view fields are filled by the subclass at inflation, so bind() needs the view
 * inflated first.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.MessagesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZSwipeRecyclerAdapter;
import com.lantatia.tvshowtime.event.ConversationEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(value= R.layout.item_message)
public class MessageItemView extends TZSwipeItemView<TZRecyclerAdapter.Entry<RestComment>> {

    @ViewById
    TextView userName;

    @ViewById
    TextView message;

    @ViewById
    TextView date;

    @ViewById
    ImageView userImage;

    @ViewById
    TextView btDelete;

    @ViewById
    View messageSection;

    @ViewById
    View messageSectionBg;

    @EventBusGreenRobot
    EventBus bus;
    public MessageItemView(Context context) {
        super(context);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A comment that carries a recommended show becomes HTML: the show name, HTML-encoded (so "A &
     * B" becomes "A &amp; B"), is linked to the show URL and placed into the IRecommendYouX
     * string, and any non-empty comment text follows after two line breaks. Any other comment is
     * shown as plain text.
     */
    protected void initMessage(final RestComment comment) {
        if (comment.getExtendedContent() != null && comment.getExtendedContent().getRecommendedShow() != null) {
            RestShow show = comment.getExtendedContent().getRecommendedShow();
            // A null stripped name stays null, and String.format then prints it as the text
            // "null".
            String showName = show.getStrippedName() != null ? TextUtils.htmlEncode(show.getStrippedName()) : null;
            String content = String.format("<em><a href='%s'>%s</a></em>", TZIntent.toShowUrl(show.getId()), showName);
            content = getResources().getString(R.string.IRecommendYouX, content);
            if (!StringUtils.isNullOrEmpty(comment.getContent()))
                content += String.format("<br/><br/>%s", TextUtils.htmlEncode(comment.getContent()));
            message.setText(TZUtils.toSpanned(getContext(), content, R.color.primary_text_black));
            TZUtils.linkify(getContext(), message, R.color.link_text);
        } else
            message.setText(comment.getContent());
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestComment> data) {
        super.bind(adapter, position, data);
        // Placeholder or null entries get only the parent's binding; the fields below are left as
        // they were.
        if (data != null && data.isData()) {
            final RestComment comment = data.getData();
            if (comment == null)
                return;
            GlideApp.with(getContext())
                    .load(comment.getUser().getSmallImage())
                    .user()
                    .into(userImage);
            // For the user's own messages, swipe to delete is allowed and the avatar listener is
            // cleared, since a recycled row may still hold one set for another user.
            boolean fromUser = app.getUser().equals(comment.getUser());
            if (fromUser) {
                userImage.setOnClickListener(null);
            } else {
                userImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KUserActivity_.intent(getContext()).userId(comment.getUser().getId()).newUser(new RestNewUser(comment.getUser())).startForResult(9);
                    }
                });
            }
            userName.setText(comment.getUser().getName());
            initMessage(comment);
            // The stored date is converted from UTC to local milliseconds and shown relative to
            // the current time.
            long date = TZUtils.fromUTCtoLocalTime(comment.getCommentDate());
            this.date.setText(DateUtils.getRelativeTimeSpanString(getContext(), date, false));
            btDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed from the adapter right away, before the background delete
                    // finishes; position is the one captured at bind time.
                    deleteMessage(comment.getId());
                    if (adapter instanceof MessagesAdapter)
                        ((MessagesAdapter) adapter).closeItem(position);
                    adapter.remove(data);
                    adapter.notifyDataLoaded(-1,0,adapter.getItemCount());
                }
            });
            swipeLayout.setSwipeEnabled(fromUser);
            // The adapter must be a TZSwipeRecyclerAdapter here, or the cast throws
            // ClassCastException.
            initSwipeLayout((TZSwipeRecyclerAdapter) adapter);
        }
    }

    @Background
    void deleteMessage(String id) {
        try {
            // On any exception the stack trace is printed and messageDeleted() is skipped, so no
            // ConversationEvent is posted, while the row already removed from the adapter stays
            // removed.
            app.getRestClient().deleteCommentProfile(app.getUserId(),id);
            messageDeleted();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @UiThread
    void messageDeleted() {
        // Reached on the UI thread through the subclass override; subscribers to ConversationEvent
        // on the default bus are notified.
        bus.post(new ConversationEvent());
    }

}
