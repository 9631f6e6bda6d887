package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ConversationsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZSwipeRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestComment;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Swipeable list row for one conversation, showing the other profile, an unread count and a
 * preview of the latest message.
 */
@EViewGroup(R.layout.item_conversation)
public class ConversationItemView extends TZSwipeItemView<TZRecyclerAdapter.Entry<RestComment>> {

    @ViewById
    ImageView userImage;
    @ViewById
    TextView userName;
    @ViewById
    View conversationSectionBg;
    @ViewById
    View conversationSection;
    @ViewById
    TextView lastDate;
    @ViewById
    TextView lastMessage;
    @ViewById
    TextView btDelete;
    
    public ConversationItemView(Context context) {
        super(context);
    }

    public ConversationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * A recommended show takes priority over the message text. The current user's own messages use
     * the YouMessage format, and everything else shows the plain content.
     */
    private void initLastMessage(RestComment comment) {
        if (comment.getExtendedContent()!=null && comment.getExtendedContent().getRecommendedShow()!=null) {
            String name = comment.getExtendedContent().getRecommendedShow().getStrippedName();
            String recommendationMsg = getResources().getString(R.string.IRecommendYouX,name);
            lastMessage.setText(recommendationMsg);
        }
        else if(app.getUser()!=null && app.getUser().equals(comment.getUser())){
            lastMessage.setText(getContext().getString(R.string.YouMessage, comment.getContent()));
        }
        else {
            lastMessage.setText(comment.getContent());
        }
    }
    
    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, 
            final TZRecyclerAdapter.Entry<RestComment> data) {
        super.bind(adapter, position, data);
        // Entries that are not data keep only the base binding.
        if(data == null || !data.isData())
            return;
        final RestComment comment = data.getData();
        if (comment == null)
            return;
        // Counts unread replies and skips null ones. The root comment itself is never counted.
        int unreadCount = 0;
        for (RestComment restComment : comment.getReplies()) {
            if(restComment == null || restComment.isRead())
                continue;
            unreadCount++;
        }
        GlideApp.with(getContext()).load(comment.getProfile().getSmallImage())
                .user().into(userImage);
        String name = comment.getProfile().getName();
        if(unreadCount>0) {
            // The count is capped in the label: 3 unread gives " (3)", 10 gives " (10)", and 14
            // gives " (10+)".
            if (unreadCount > 10) {
                name += String.format(" (%d+)", 10);
            } else {
                name += String.format(" (%d)", unreadCount);
            }
        }
        userName.setText(name);
        // The preview uses the newest reply, which is the last in the list, or the root comment
        // when there are no replies.
        RestComment last = comment.getReplies().isEmpty() ? comment : comment.getReplies().get(comment.getReplies().size()-1);
        initLastMessage(last);
        lastDate.setText(TZUtils.formatRelativeDate(getContext(), last.getCommentDate()));
        
        // The row is highlighted while the latest message is unread.
        boolean read = last.isRead();
        conversationSection.setActivated(!read);
        conversationSection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every non-null reply read, but not the root comment, then refreshes the
                // whole list so counts and highlights rebind.
                for (RestComment restComment : comment.getReplies()) {
                    if(restComment == null)
                        continue;
                    restComment.setRead(true);
                }
                setActivated(false);
                adapter.notifyDataSetChanged();
            }
        });
        btDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server call runs in the background and its failure is only logged. The row
                // is removed locally even if the delete fails.
                deleteConversation(comment.getProfile().getId());
                if(adapter instanceof ConversationsAdapter)
                    ((ConversationsAdapter)adapter).closeItem(position);
                adapter.remove(data);
                adapter.notifyDataLoaded(-1, 0, adapter.getItemCount());
            }
        });
        // Assumes the adapter is a TZSwipeRecyclerAdapter; any other adapter throws
        // ClassCastException here.
        initSwipeLayout((TZSwipeRecyclerAdapter)adapter);
    }
    
    /**
     * Runs off the main thread. Exceptions are printed and swallowed, so nothing reaches the
     * caller.
     */
    @Background
    void deleteConversation(int userId) {
        try {
            app.getRestClient().deleteConversationWithUser(app.getUserId(), userId);
        }
        catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
