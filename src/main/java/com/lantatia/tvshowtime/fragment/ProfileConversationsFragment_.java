/*
 * Subclass that sets up the fragment. It injects the application, adapter and bus, reads userId
 * and userParcel from arguments or saved state, binds the views and the button click, and routes
 * load callbacks to the main thread. onCreate runs init_ with this fragment's view notifier
 * installed, so onViewChanged, and through it initViews, runs once onViewCreated fires. View
 * fields are cleared in onDestroyView, and FragmentBuilder_ creates instances with their
 * arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProfileConversationsAdapter_;
import com.lantatia.tvshowtime.event.ConversationEvent;
import com.lantatia.tvshowtime.event.MessageEvent;
import com.lantatia.tvshowtime.widget.LinearObservableRecyclerView;
import com.lantatia.tvshowtime.widget.TZButton;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileConversationsFragment_
        extends ProfileConversationsFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * The same key is used for arguments and saved state, so a restored value replaces the
     * argument read just before it.
     */
    public static final String USER_ID_ARG = "userId";
    public static final String USER_PARCEL_ARG = "userParcel";
    private View contentView_;
    /**
     * It is made the current notifier only during onCreate, so the listener registration in init_
     * attaches to this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Whatever notifier was current is put back once creation ends, so other setups keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups then return null instead of
        // failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated here only when the parent returned no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile_conversations, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references go with the view. Code that can run later, such as scrollToTop, checks
        // them for null.
        contentView_ = null;
        layout = null;
        loading = null;
        conversations = null;
        emptyList = null;
        btStartConversation = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Order matters: arguments come first, then injected objects, then saved state, which
        // overrides arguments. init() runs last because it uses bus and adapter.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = ProfileConversationsAdapter_.getInstance_(getActivity());
        bus = OttoBus_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, which binds the view fields before initViews uses them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfileConversationsFragment_.FragmentBuilder_ builder() {
        return new ProfileConversationsFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.progress);
        conversations = ((LinearObservableRecyclerView) hasViews.internalFindViewById(R.id.conversations));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        btStartConversation = ((TZButton) hasViews.internalFindViewById(R.id.bt_start_conversation));
        View view_bt_start_conversation = hasViews.internalFindViewById(R.id.bt_start_conversation);
        // The click is wired only when the layout actually has the button.
        if (view_bt_start_conversation!= null) {
            view_bt_start_conversation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileConversationsFragment_.this.btStartConversation();
                }
            });
        }
        // Called last, once every view field is set.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys that are present are read; a missing key leaves the field unchanged.
        if (args_!= null) {
            if (args_.containsKey(USER_ID_ARG)) {
                userId = ((Integer) args_.getSerializable(USER_ID_ARG));
            }
            if (args_.containsKey(USER_PARCEL_ARG)) {
                userParcel = ((Parcelable) args_.getParcelable(USER_PARCEL_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(USER_ID_ARG, userId);
        outState.putParcelable(USER_PARCEL_ARG, userParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // Both values are read without a key check, so a saved bundle lacking a key sets that
            // field to null.
            userId = ((Integer) savedInstanceState.getSerializable(USER_ID_ARG));
            userParcel = ((Parcelable) savedInstanceState.getParcelable(USER_PARCEL_ARG));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first. The request code then picks the handler, and other codes are ignored
        // here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  3 :
                onFriendsResult(resultCode);
                break;
        }
    }

    @Override
    public void loading() {
        // Always posted twice, even from the main thread, like loaded(), so calls to the two keep
        // their order.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        ProfileConversationsFragment_.super.loading();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        // super.loaded() here is the fragment's own loaded(), which still skips the spinner change
        // when not resumed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        ProfileConversationsFragment_.super.loaded();
                    }
                }, 0L)
                ;
            }
        }
        , 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs at once on the main thread and is posted otherwise. onLoading, onLoaded and onError
        // follow the same pattern.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileConversationsFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    @Override
    void refreshAll() {
        // Always posted, even from the main thread. refresh() therefore returns with paging state
        // already cleared but before the adapter is reset.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileConversationsFragment_.super.refreshAll();
            }
        }, 0L);
    }

    @Override
    public void onLoading(final int page, final int size) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onLoading(page, size);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileConversationsFragment_.super.onLoading(page, size);
                }
            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int page, final int size, final int total) {
        // Running inline on the main thread lets footer, hasMore and currentPage change within the
        // adapter's own callback when it is already on that thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onLoaded(page, size, total);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileConversationsFragment_.super.onLoaded(page, size, total);
                }
            }, 0L);
        }
    }

    @Override
    public void onError(final int page, final int size, final int total, final Exception e) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(page, size, total, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileConversationsFragment_.super.onError(page, size, total, e);
                }
            }, 0L);
        }
    }

    @Subscribe
    @Override
    public void onConversationEvent(ConversationEvent event) {
        super.onConversationEvent(event);
    }

    @Subscribe
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ProfileConversationsFragment_.FragmentBuilder_, ProfileConversationsFragment>
    {


        @Override
        public ProfileConversationsFragment build() {
            // This subclass is always built, so the injection and view setup above run for each
            // new instance.
            ProfileConversationsFragment_ fragment_ = new ProfileConversationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProfileConversationsFragment_.FragmentBuilder_ userId(Integer userId) {
            // Stored under the key that injectFragmentArguments_ reads in onCreate; userParcel
            // below works the same way.
            args.putSerializable(USER_ID_ARG, userId);
            return this;
        }

        public ProfileConversationsFragment_.FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(USER_PARCEL_ARG, userParcel);
            return this;
        }

    }

}
