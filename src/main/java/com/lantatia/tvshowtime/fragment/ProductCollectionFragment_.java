/*
 * Extends ProductCollectionFragment with its lifecycle wiring and threading. In onCreate, init_
 * fills the four argument fields from the arguments and then from any saved state, looks up the
 * input method service and shared singletons, and calls init(). Once the view exists,
 * onViewCreated fires onViewChanged, which binds the view fields, hooks the send button and calls
 * initViews(). UI-facing overrides are routed to the main thread through handler_, while the four
 * fetch and post overrides run on BackgroundExecutor, so either kind can be called from any
 * thread. onSaveInstanceState writes the same four values back under the argument keys.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.view.ProductItemView;
import com.lantatia.tvshowtime.widget.TintableImageView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductCollectionFragment_
  extends ProductCollectionFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Bundle keys shared by argument injection and saved state; they must match the strings the
   * builder writes.
   */
  public final static String COLLECTION_ID_ARG = "collectionId";
  public final static String COLLECTION_PARCEL_ARG = "collectionParcel";
  public final static String REPLY_ARG = "reply";
  public final static String SCROLL_TO_REPLIES_ARG = "scrollToReplies";
  private View contentView_;
  /**
   * Collects the listeners registered during onCreate and fires them once the view exists.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bound to the main looper when the fragment is constructed, so every post below runs on the UI
   * thread in FIFO order, whatever thread called.
   */
  Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so the registration in init_ lands on it; the previous
    // notifier is put back once super.onCreate has run.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Before onCreateView or after onDestroyView there is no view, so lookups return null instead
    // of throwing.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base class may supply its own view; only if it returns null is the default layout
    // inflated, unattached because the fragment manager adds it to the container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_product_collection, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // Cleared first so no later lookup reaches a destroyed view.
    contentView_ = null;
    super.onDestroyView();
  }

  private void init_(Bundle savedInstanceState) {
    // Registers on the notifier that onCreate swapped in, so onViewChanged fires from
    // onViewCreated.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Order matters: arguments are read first and saved state second, so after a recreation the
    // saved values override the originals, and init() runs last with every field set.
    injectFragmentArguments_();
    // getActivity() is used here, so this relies on the fragment being attached, which holds
    // during onCreate.
    imm = InputMethodManager.class.cast(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
    app = TVShowTimeApplication_.getInstance();
    bus = OttoBus_.getInstance_(getActivity());
    tzIntent = TZIntent_.getInstance_(getActivity());
    restoreSavedInstanceState_(savedInstanceState);
    init();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Called after super.onViewCreated; this triggers onViewChanged, which binds views from the
    // contentView_ set in onCreateView.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ProductCollectionFragment_$FragmentBuilder_ builder() {
    return new ProductCollectionFragment_$FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Every lookup goes through internalFindViewById, so an id missing from the layout leaves its
    // field null.
    loading = ((View) hasViews.internalFindViewById(R.id.loading));
    likedText = ((TextView) hasViews.internalFindViewById(R.id.tv_products_likes));
    postComment = ((View) hasViews.internalFindViewById(R.id.products_write_comment));
    scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollview));
    repliesList = ((LinearLayout) hasViews.internalFindViewById(R.id.comment_replies_list));
    postCommentText = ((EditText) hasViews.internalFindViewById(R.id.message));
    productItemView = ((ProductItemView) hasViews.internalFindViewById(R.id.productItemView));
    noComment = ((TextView) hasViews.internalFindViewById(R.id.no_comment));
    btSend = ((TintableImageView) hasViews.internalFindViewById(R.id.bt_send));
    viewPrevious = ((TextView) hasViews.internalFindViewById(R.id.tv_view_previous));
    layout = ((View) hasViews.internalFindViewById(R.id.products_comment_layout));
    // The send button is optional in the layout; without it no click handler is set.
    if (btSend!= null) {
      btSend.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ProductCollectionFragment_.this.btSend();
        }

      }
      );
    }
    // Called last, so initViews() sees every bound field and the click listener.
    initViews();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    // No arguments, or a missing key, leave the field at its declared value; a key that is present
    // with a null value sets the field to null.
    if (args_!= null) {
      if (args_.containsKey(SCROLL_TO_REPLIES_ARG)) {
        scrollToReplies = ((Boolean) args_.getSerializable(SCROLL_TO_REPLIES_ARG));
      }
      if (args_.containsKey(REPLY_ARG)) {
        reply = ((Boolean) args_.getSerializable(REPLY_ARG));
      }
      if (args_.containsKey(COLLECTION_PARCEL_ARG)) {
        collectionParcel = ((Parcelable) args_.getParcelable(COLLECTION_PARCEL_ARG));
      }
      if (args_.containsKey(COLLECTION_ID_ARG)) {
        collectionId = ((String) args_.getString(COLLECTION_ID_ARG));
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // All four keys are always written, even when null, so the restore below can read them without
    // containsKey checks.
    outState.putSerializable(SCROLL_TO_REPLIES_ARG, scrollToReplies);
    outState.putSerializable(REPLY_ARG, reply);
    outState.putParcelable(COLLECTION_PARCEL_ARG, collectionParcel);
    outState.putString(COLLECTION_ID_ARG, collectionId);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState!= null) {
      // Runs only on recreation; a value saved as null restores as null and overrides any argument
      // value.
      scrollToReplies = ((Boolean) savedInstanceState.getSerializable(SCROLL_TO_REPLIES_ARG));
      reply = ((Boolean) savedInstanceState.getSerializable(REPLY_ARG));
      collectionParcel = ((Parcelable) savedInstanceState.getParcelable(COLLECTION_PARCEL_ARG));
      collectionId = ((String) savedInstanceState.getString(COLLECTION_ID_ARG));
    }
  }

  @Override
  public void loaded() {
    // Posted once, as loading() is, so a loading() called after it still runs after it.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductCollectionFragment_.super.loaded();
      }

    }
    );
  }

  @Override
  public void errorOccured(final Context context) {
    // This method and the others with the same check run at once when already on the main thread
    // and are posted otherwise, so on the UI thread they finish before the caller returns.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.errorOccured(context);
    } else {
      handler_.post(new Runnable() {


        @Override
        public void run() {
          ProductCollectionFragment_.super.errorOccured(context);
        }

      }
      );
    }
  }

  @Override
  public void loading() {
    // Always posted, even from the main thread, so when called there the base loading() runs only
    // after the current call stack unwinds.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductCollectionFragment_.super.loading();
      }

    }
    );
  }

  @Override
  public void onError(final int chainId, final int nbRetry, final int maxRetry, final Exception e) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onError(chainId, nbRetry, maxRetry, e);
    } else {
      handler_.post(new Runnable() {


        @Override
        public void run() {
          ProductCollectionFragment_.super.onError(chainId, nbRetry, maxRetry, e);
        }

      }
      );
    }
  }

  @Override
  public void loadLikes() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductCollectionFragment_.super.loadLikes();
      }

    }
    );
  }

  @Override
  public void sending() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductCollectionFragment_.super.sending();
      }

    }
    );
  }

  @Override
  public void refreshCollection() {
    // On the main thread the base refresh happens synchronously; from any other thread it is
    // queued behind earlier posts.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.refreshCollection();
    } else {
      handler_.post(new Runnable() {


        @Override
        public void run() {
          ProductCollectionFragment_.super.refreshCollection();
        }

      }
      );
    }
  }

  @Override
  public void loadReplies(final List<RestComment> comments, final int total) {
    // The list reference is captured, not copied, so changes the caller makes before the post runs
    // are seen by loadReplies.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductCollectionFragment_.super.loadReplies(comments, total);
      }

    }
    );
  }

  @Override
  public void onLoading(final int chainId, final int maxRetry) {
    // onLoading and onLoaded share the inline-or-post rule, so from a worker thread both land on
    // the queue in call order.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onLoading(chainId, maxRetry);
    } else {
      handler_.post(new Runnable() {


        @Override
        public void run() {
          ProductCollectionFragment_.super.onLoading(chainId, maxRetry);
        }

      }
      );
    }
  }

  @Override
  public void resetButton() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductCollectionFragment_.super.resetButton();
      }

    }
    );
  }

  @Override
  public void updateComment(final RestComment comment) {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductCollectionFragment_.super.updateComment(comment);
      }

    }
    );
  }

  @Override
  public void initLikes(final RestProductCollection collection) {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductCollectionFragment_.super.initLikes(collection);
      }

    }
    );
  }

  @Override
  public void collectionNotFound() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductCollectionFragment_.super.collectionNotFound();
      }

    }
    );
  }

  @Override
  public void onLoaded(final int chainId, final int nbRetry, final int maxRetry) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onLoaded(chainId, nbRetry, maxRetry);
    } else {
      handler_.post(new Runnable() {


        @Override
        public void run() {
          ProductCollectionFragment_.super.onLoaded(chainId, nbRetry, maxRetry);
        }

      }
      );
    }
  }

  @Override
  public void errorOccured() {
    // This no-argument errorOccured is always posted, unlike errorOccured(Context), which may run
    // inline.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        ProductCollectionFragment_.super.errorOccured();
      }

    }
    );
  }

  @Override
  public void postReply(final String message) {
    // postReply returns at once; the base postReply runs on a BackgroundExecutor thread with zero
    // delay, so it must not touch views directly.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          ProductCollectionFragment_.super.postReply(message);
        } catch (Throwable e) {
          // Any Throwable, errors included, is handed to the default uncaught-exception handler
          // instead of being lost in the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void fetchReplies(final int offset) {
    // offset is final so the task can capture it; the fetch starts with zero delay, and this
    // method returns before it completes.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          ProductCollectionFragment_.super.fetchReplies(offset);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void fetchCollection() {
    // Like postReply, the fetch is queued on BackgroundExecutor and its failures go to the default
    // handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          ProductCollectionFragment_.super.fetchCollection();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void fetchLikes() {
    // Same background pattern as fetchCollection; this method returns without waiting for the
    // fetch to start or end.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          ProductCollectionFragment_.super.fetchLikes();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

}
