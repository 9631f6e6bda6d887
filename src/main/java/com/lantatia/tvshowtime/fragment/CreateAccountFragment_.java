/*
 * Concrete subclass that wires up CreateAccountFragment. In onCreate it injects the application,
 * tracking helper, Facebook and Twitter helpers and the default EventBus, restores mRefresh, then
 * calls init(). Once the view exists, onViewCreated triggers onViewChanged, which looks up every
 * view by id, attaches the two login click listeners, and calls afterView() and then initViews().
 * Callbacks the parent marks @UiThread are overridden to post the parent's method to the main
 * thread. onDestroyView nulls every view field, which is why the parent checks for null before
 * using views in late callbacks.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.view.CustomImageSwitcher;
import com.lantatia.tvshowtime.view.EmailSignUpView;
import com.lantatia.tvshowtime.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class CreateAccountFragment_
  extends CreateAccountFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Collects the listener registered in init_ and notifies it from onViewCreated, once the content
   * view can be searched.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Per-instance store behind getBean and putBean, keyed by class, with at most one bean per
   * class.
   */
  private final Map<Class<?> , Object> beans_ = (new HashMap<Class<?> , Object>());
  /**
   * Root view of the fragment: set in onCreateView and cleared in onDestroyView; view lookups
   * return null while it is null.
   */
  private View contentView_;

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  /**
   * The order matters: collaborators are injected and saved state restored before init() runs, and
   * the options menu is enabled last.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.app = TVShowTimeApplication_.getInstance();
    this.trackingHelper = TrackingHelper_.getInstance_(getActivity());
    this.fbUtil = FacebookUtil_.getInstance_(getActivity());
    this.twUtil = TwitterUtil_.getInstance_(getActivity());
    restoreSavedInstanceState_(savedInstanceState);
    this.bus = EventBus.getDefault();
    init();
    setHasOptionsMenu(true);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // The bundle is null on first creation, so mRefresh keeps its default.
    if (savedInstanceState == null) {
      return ;
    }
    this.mRefresh = savedInstanceState.getBoolean("mRefresh");
  }

  public void errorOccured(final Context context) {
    // runTask with a zero delay posts the parent's method to the main thread, so callers on any
    // thread can use it; the work runs on a later pass of the main queue, not inline.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.errorOccured(context);
      }

    }
    , 0L);
  }

  public void fbConnecting() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.fbConnecting();
      }

    }
    , 0L);
  }

  public void fbDisconnecting() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.fbDisconnecting();
      }

    }
    , 0L);
  }

  public void fbFailure(final String cause) {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.fbFailure(cause);
      }

    }
    , 0L);
  }

  public void fbLoginSuccess(final RestUser user) {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.fbLoginSuccess(user);
      }

    }
    , 0L);
  }

  public void fbLogoutSuccess() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.fbLogoutSuccess();
      }

    }
    , 0L);
  }

  @SuppressWarnings("unchecked")
  public<T >T getBean(Class<T> beanClass_) {
    // Unchecked cast; returns null for a class that was never put.
    return ((T) beans_.get(beanClass_));
  }

  public void inputFieldsChanged(final boolean isEmpty, final boolean allFieldsHaveData) {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.inputFieldsChanged(isEmpty, allFieldsHaveData);
      }

    }
    , 0L);
  }

  @SuppressWarnings({
      "unchecked"
  })
  public<T extends View >T internalFindViewById(int id) {
    // Null before onCreateView and after onDestroyView, so lookups at those times return null
    // views rather than throwing.
    if (contentView_ == null) {
      return null;
    }
    return ((T) contentView_.findViewById(id));
  }

  public void loaded() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        // Two nested posts, so the parent's loaded() runs two passes of the main queue after the
        // call. Calls such as loaded() inside the parent's callbacks dispatch back to this
        // override, so overlay updates are always deferred.
        UiThreadExecutor.runTask("", new Runnable() {


          public void run() {
            CreateAccountFragment_.super.loaded();
          }

        }
        , 0L);
      }

    }
    , 0L);
  }

  public void loading() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        UiThreadExecutor.runTask("", new Runnable() {


          public void run() {
            CreateAccountFragment_.super.loading();
          }

        }
        , 0L);
      }

    }
    , 0L);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The fragment's own notifier is swapped in so that the registration inside init_ goes to it,
    // and the previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // Injection happens before the base onCreate runs, so the base class already sees its fields
    // set.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    // The menu items are bound before the parent runs, so the parent's onCreateOptionsMenu can
    // hide menuSkip; findItem gives null for an id the menu lacks.
    menuInflater.inflate(R.menu.get_started_signup, menu);
    menuSkip = menu.findItem(R.id.menuSkip);
    menuContinue = menu.findItem(R.id.menuContinue);
    super.onCreateOptionsMenu(menu, menuInflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // If no superclass supplies a view, the layout is inflated with attachToRoot false, leaving
    // attachment to the fragment system.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_create_account, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the view fields lets the destroyed view hierarchy be released; posted callbacks
    // that run later then find null fields.
    contentView_ = null;
    layout = null;
    loading = null;
    signupSocial = null;
    emailSignup = null;
    signupHint = null;
    useYourEmail = null;
    privacyTerms = null;
    btEmailSignUp = null;
    useYourEmailWrapper = null;
    fbLine = null;
    btFacebookLogin = null;
    btTwitterLogin = null;
    divider = null;
    loadingView = null;
    imageSwitcher = null;
    container = null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only Continue is handled here and reports the event as consumed; every other item falls
    // through to the superclass.
    switch (item.getItemId()) {
      case R.id.menuContinue:
        menuContinue();
        return true;
      default:
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored under the same key that restoreSavedInstanceState_ reads back.
    outState.putBoolean("mRefresh", mRefresh);
  }

  public void onUserChanged(final RestUser user) {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.onUserChanged(user);
      }

    }
    , 0L);
  }

  public void onUserChanging() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.onUserChanging();
      }

    }
    , 0L);
  }

  public void onUserFailed() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.onUserFailed();
      }

    }
    , 0L);
  }

  public void onViewChanged(HasViews hasViews) {
    // Each field is a cast lookup by id; an id missing from the layout leaves its field null.
    // loading is bound to the loadingLayout id.
    layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
    loading = hasViews.internalFindViewById(R.id.loadingLayout);
    signupSocial = ((ConstraintLayout) hasViews.internalFindViewById(R.id.signupSocial));
    emailSignup = ((EmailSignUpView) hasViews.internalFindViewById(R.id.emailSignup));
    signupHint = ((BaseTextView) hasViews.internalFindViewById(R.id.signupHint));
    useYourEmail = ((TextView) hasViews.internalFindViewById(R.id.useYourEmail));
    privacyTerms = ((ViewGroup) hasViews.internalFindViewById(R.id.privacyTerms));
    btEmailSignUp = ((TextView) hasViews.internalFindViewById(R.id.btEmailSignUp));
    useYourEmailWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.useYourEmailWrapper));
    fbLine = hasViews.internalFindViewById(R.id.fbLine);
    btFacebookLogin = ((Button) hasViews.internalFindViewById(R.id.btFacebookLogin));
    btTwitterLogin = ((Button) hasViews.internalFindViewById(R.id.btTwitterLogin));
    divider = hasViews.internalFindViewById(R.id.divider);
    loadingView = hasViews.internalFindViewById(R.id.loadingView);
    imageSwitcher = ((CustomImageSwitcher) hasViews.internalFindViewById(R.id.imageSwitcher));
    container = ((ViewGroup) hasViews.internalFindViewById(R.id.container));
    View view_btFacebookLogin = hasViews.internalFindViewById(R.id.btFacebookLogin);
    // Click listeners are attached only when the view exists, so a layout without a button
    // silently has no handler.
    if (view_btFacebookLogin!= null) {
      view_btFacebookLogin.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          btFacebookLogin();
        }

      }
      );
    }
    View view_btTwitterLogin = hasViews.internalFindViewById(R.id.btTwitterLogin);
    if (view_btTwitterLogin!= null) {
      view_btTwitterLogin.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          btTwitterLogin();
        }

      }
      );
    }
    // The base view setup runs before initViews, so the parent's setup sees it already done.
    afterView();
    initViews();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The super call comes first; the notify then fills the view fields and runs the after-views
    // methods.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public<T >void putBean(Class<T> beanClass_, T bean) {
    // A second put for the same class replaces the earlier bean.
    beans_.put(beanClass_, bean);
  }

  public void twConnecting() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.twConnecting();
      }

    }
    , 0L);
  }

  public void twDisconnecting() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.twDisconnecting();
      }

    }
    , 0L);
  }

  public void twFailure(final String cause) {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.twFailure(cause);
      }

    }
    , 0L);
  }

  public void twLoginSuccess(final RestUser user) {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.twLoginSuccess(user);
      }

    }
    , 0L);
  }

  public void twLogoutSuccess() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        CreateAccountFragment_.super.twLogoutSuccess();
      }

    }
    , 0L);
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<CreateAccountFragment_.FragmentBuilder_ , CreateAccountFragment>
  {


    @Override
    public CreateAccountFragment build() {
      // Each build creates a new instance and passes it the arguments gathered by the builder.
      CreateAccountFragment_ fragment_ = new CreateAccountFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
