/*
 * Subclass of EditProfileFragment that supplies its arguments, helper objects, saved flags, views
 * and click handlers, and moves selected methods onto the right thread. onCreate installs this
 * instance's view-change notifier and runs init_ before super.onCreate; init_ injects arguments,
 * looks up the helpers, restores the saved flags, looks up the event bus and then calls the
 * parent's init. onViewCreated later fires onViewChanged, which binds views, attaches listeners
 * and calls initViews. fetchUser, save and delete run on the background executor, while callbacks
 * such as loading, loaded, saved and userFetched are posted to the main thread. Instances come
 * from FragmentBuilder_, which puts the user parcel into the arguments bundle.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KPictureUtil_;
import com.lantatia.tvshowtime.view.ClearableEditText;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class EditProfileFragment_
        extends EditProfileFragment
        implements HasViews, BeanHolder, OnViewChangedListener
{

    /**
     * Collects the listeners registered in init_ so that onViewCreated can notify them; it is the
     * global notifier only while onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance store behind getBean and putBean, keyed by class, so putting a second bean of
     * the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view from onCreateView; internalFindViewById searches it, and it is null before the
     * view exists and again after onDestroyView.
     */
    private View contentView_;
    /**
     * Key shared by FragmentBuilder_.userParcel, which writes it, and injectFragmentArguments_,
     * which reads it.
     */
    public final static String USER_PARCEL_ARG = "userParcel";
    /**
     * Extra read from the result intent for request code 6.
     */
    public final static String EXTRA_ACTOR_EXTRA = "extra_actor";

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Arguments are injected and saved flags restored before init() runs, so init() sees both; bus
     * is only looked up here and is registered after super.onCreate.
     */
    private void init_(final Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which is this instance's own because
        // onCreate swapped it in just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Depends on getActivity() being non-null, which holds while onCreate runs.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        pictureUtil = KPictureUtil_.getInstance_(getActivity());
        prefsHelper = PrefsHelper_.getInstance_(getActivity());
        langHelper = LangHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing bundle or a missing key leaves userParcel unchanged, which is null for a new
        // instance.
        if (args_!= null) {
            if (args_.containsKey(USER_PARCEL_ARG)) {
                userParcel = ((Parcelable) args_.getParcelable(USER_PARCEL_ARG));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState_) {
        // On a first creation there is no saved state, so the three flags keep their field
        // defaults.
        if (savedInstanceState_ == null) {
            return ;
        }
        // Keys must stay identical to those written in onSaveInstanceState.
        mRefresh = savedInstanceState_.getBoolean("mRefresh");
        mLoading = savedInstanceState_.getBoolean("mLoading");
        mLoaded = savedInstanceState_.getBoolean("mLoaded");
    }

    @Override
    public void checkSave() {
        // Posts the parent's checkSave to the main thread with zero delay, so callers on any
        // thread can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditProfileFragment_.super.checkSave();
            }
        }, 0);
    }

    @Override
    public void delete(final boolean removePicture, final boolean removeBanner, final boolean removeCharacter) {
        // Runs the parent's delete on a background thread; this method returns before the deletion
        // finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    EditProfileFragment_.super.delete(removePicture, removeBanner, removeCharacter);
                } catch (Throwable e) {
                    // Passes any failure to the default uncaught-exception handler so it is
                    // handled like any uncaught exception instead of being lost inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleted(final boolean removePicture, final boolean removeBanner, final boolean removeCharacter) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditProfileFragment_.super.deleted(removePicture, removeBanner, removeCharacter);
            }
        }, 0);
    }

    @Override
    public void errorOccured(final Context context) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditProfileFragment_.super.errorOccured(context);
            }
        }, 0);
    }

    @Override
    public void fetchUser() {
        // The parent's fetchUser runs off the main thread; the caller does not wait for it, and
        // failures go to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    EditProfileFragment_.super.fetchUser();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return ((T) view.findViewById(id));
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditProfileFragment_.super.loaded();
            }
        }, 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditProfileFragment_.super.loading();
            }
        }, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super handles the result first; then the request code selects the parent handler, and
        // unknown codes are ignored.
        switch (requestCode) {
            case  5 :
                onSelectFanartResult(resultCode, data);
                break;
            case  6 :
                // A null intent or null extras fall back to an empty bundle, so the actor argument
                // is null in those cases instead of throwing.
                onSelectCharacterResult(resultCode, data, ((data!= null)&&(data.getExtras()!= null)?data.getExtras():new Bundle()).getParcelable(EXTRA_ACTOR_EXTRA));
                break;
            case   200:
                onPickImageResult(resultCode, data);
                break;
            case   203:
                onCropImageResult(resultCode, data);
                break;
            case   3:
                onPictureResult(resultCode, data);
                break;
            default  :
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier global so the listener registration in init_ lands on it;
        // the previous notifier is put back at the end so other components keep theirs.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so the bus holds this
        // instance only between those calls.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers a view supplied by the parent; otherwise inflates fragment_edit_profile without
        // attaching it, leaving attachment to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the destroyed hierarchy is not held; the fields stay null
        // until the next onViewChanged.
        contentView_ = null;
        layout = null;
        loading = null;
        layout = null;
        photoImage = null;
        deletePhoto = null;
        bannerImage = null;
        deleteBanner = null;
        characterImage = null;
        characterName = null;
        deleteCharacter = null;
        nicknameText = null;
        bioText = null;
        birthYearText = null;
        genderSpinner = null;
        countryCodeSpinner = null;
        facebookText = null;
        twitterText = null;
        instagramText = null;
        snapchatText = null;
        youtubeText = null;
        emailText = null;
        btSave = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys that restoreSavedInstanceState_ reads back.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putBoolean("mLoading", mLoading);
        outState.putBoolean("mLoaded", mLoaded);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the id is missing from the layout; the listener setup below
        // checks for null, but initViews receives the fields as they are.
        layout = ((FrameLayout) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        photoImage = ((ImageView) hasViews.internalFindViewById(R.id.photoImage));
        deletePhoto = ((ImageView) hasViews.internalFindViewById(R.id.deletePhoto));
        bannerImage = ((ImageView) hasViews.internalFindViewById(R.id.bannerImage));
        deleteBanner = ((ImageView) hasViews.internalFindViewById(R.id.deleteBanner));
        characterImage = ((ImageView) hasViews.internalFindViewById(R.id.characterImage));
        characterName = ((TextView) hasViews.internalFindViewById(R.id.characterName));
        deleteCharacter = ((ImageView) hasViews.internalFindViewById(R.id.deleteCharacter));
        nicknameText = ((EditText) hasViews.internalFindViewById(R.id.nicknameText));
        bioText = ((EditText) hasViews.internalFindViewById(R.id.bioText));
        birthYearText = ((ClearableEditText) hasViews.internalFindViewById(R.id.birthYearText));
        genderSpinner = ((Spinner) hasViews.internalFindViewById(R.id.genderSpinner));
        countryCodeSpinner = ((Spinner) hasViews.internalFindViewById(R.id.countryCodeSpinner));
        facebookText = ((EditText) hasViews.internalFindViewById(R.id.facebookText));
        twitterText = ((EditText) hasViews.internalFindViewById(R.id.twitterText));
        instagramText = ((EditText) hasViews.internalFindViewById(R.id.instagramText));
        snapchatText = ((EditText) hasViews.internalFindViewById(R.id.snapchatText));
        youtubeText = ((EditText) hasViews.internalFindViewById(R.id.youtubeText));
        emailText = ((EditText) hasViews.internalFindViewById(R.id.emailText));
        btSave = ((FloatingActionButton) hasViews.internalFindViewById(R.id.btSave));
        // These three containers are only given click listeners and are not kept in fields.
        View view_photo = hasViews.internalFindViewById(R.id.photo);
        View view_banner = hasViews.internalFindViewById(R.id.banner);
        View view_character = hasViews.internalFindViewById(R.id.character);
        if (view_photo!= null) {
            view_photo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    photo();
                }
            });
        }
        if (deletePhoto!= null) {
            deletePhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    deletePhoto();
                }
            });
        }
        if (view_banner!= null) {
            view_banner.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    banner();
                }
            });
        }
        if (deleteBanner!= null) {
            deleteBanner.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    deleteBanner();
                }
            });
        }
        if (view_character!= null) {
            view_character.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    character();
                }
            });
        }
        if (deleteCharacter!= null) {
            deleteCharacter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    deleteCharacter();
                }
            });
        }
        if (btSave!= null) {
            btSave.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btSave();
                }
            });
        }
        // Runs last, after every field and listener is in place.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, when contentView_ has been set, so internalFindViewById
        // can resolve the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void save(final boolean refresh) {
        // The parent's save runs on a background thread with the refresh flag captured; this call
        // returns before the save finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    EditProfileFragment_.super.save(refresh);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void saved(final Boolean refresh, final String times) {
        // Posts the parent's saved to the main thread, so a background caller may invoke it
        // directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditProfileFragment_.super.saved(refresh, times);
            }
        }, 0);
    }

    @Override
    public void saving() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditProfileFragment_.super.saving();
            }
        }, 0);
    }

    @Override
    public void userFetched() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditProfileFragment_.super.userFetched();
            }
        }, 0);
    }

    /**
     * The Builder for the {@link com.lantatia.tvshowtime.fragment.EditProfileFragment} component.
     * It uses <code>build</code> method for creating the <code>EditProfileFragment</code> like a regular
     * <code>Object</code>.
     *
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, EditProfileFragment>
    {


        /**
         * Fluent setter; the parcel is stored under USER_PARCEL_ARG and read back by
         * injectFragmentArguments_.
         */
        public FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(USER_PARCEL_ARG, userParcel);
            return this;
        }

        @Override
        public EditProfileFragment build() {
            // Creates the subclass rather than the parent, so the injection and thread handling
            // above apply even though the declared return type is the parent.
            EditProfileFragment_ fragment_ = new EditProfileFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
