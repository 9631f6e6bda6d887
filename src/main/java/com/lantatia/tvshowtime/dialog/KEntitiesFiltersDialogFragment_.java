/*
 * Adds AndroidAnnotations wiring to the entities filters dialog fragment. The builder packs
 * filters, type, filter tag, user and page into the arguments bundle; onCreate unpacks them,
 * restores any saved state, obtains the adapter, tracking helper and event bus, then calls init.
 * Once the view exists, onViewChanged binds the apply and reset buttons and calls initViews. The
 * bus registration spans onCreate to onDestroy, and loading and loaded are sent to the UI thread.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter;
import com.lantatia.tvshowtime.adapter.KEntitiesFiltersAdapter;
import com.lantatia.tvshowtime.adapter.KEntitiesFiltersAdapter_;
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class KEntitiesFiltersDialogFragment_
    extends KEntitiesFiltersDialogFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * These keys are shared by the builder, injectFragmentArguments_, onSaveInstanceState and
     * restoreSavedInstanceState_, so a value written under one key is read back under the same
     * key.
     */
    public final static String FILTERS_ARG = "filters";
    public final static String TYPE_ARG = "type";
    public final static String FILTER_TAG_ARG = "filterTag";
    public final static String USER_ARG = "user";
    public final static String PAGE_ARG = "page";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    public static KEntitiesFiltersDialogFragment_.FragmentBuilder_ builder() {
        return new KEntitiesFiltersDialogFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_, so the notifyViewChanged call in onViewCreated reaches
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before restoreSavedInstanceState_, so on recreation the saved
        // filters, type, user and page overwrite the argument values, while filterTag, which is
        // never saved, keeps its argument value.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = KEntitiesFiltersAdapter_.getInstance_(getActivity(), this);
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init runs last, after every injected field and the bus are set.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no arguments bundle all five fields keep their defaults; each key is applied only
        // if present, so a skipped builder call leaves its field unchanged.
        if (args!= null) {
            if (args.containsKey(FILTERS_ARG)) {
                // filters and user arrive wrapped by Parcels, so they are unwrapped back to the
                // plain list and user objects.
                filters = Parcels.unwrap(args.getParcelable(FILTERS_ARG));
            }
            if (args.containsKey(TYPE_ARG)) {
                type = ((KEntitiesFiltersAdapter.FILTER_TYPE) args.getSerializable(TYPE_ARG));
            }
            if (args.containsKey(FILTER_TAG_ARG)) {
                filterTag = args.getString(FILTER_TAG_ARG);
            }
            if (args.containsKey(USER_ARG)) {
                user = Parcels.unwrap(args.getParcelable(USER_ARG));
            }
            if (args.containsKey(PAGE_ARG)) {
                page = ((KDiscoverMorePagerAdapter.PAGE) args.getSerializable(PAGE_ARG));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no saved state, which leaves the argument values in place.
        if (savedInstanceState == null) {
            return ;
        }
        // All four keys are read without checks, matching the four that onSaveInstanceState always
        // writes.
        filters = Parcels.unwrap(savedInstanceState.getParcelable(FILTERS_ARG));
        type = ((KEntitiesFiltersAdapter.FILTER_TYPE) savedInstanceState.getSerializable(TYPE_ARG));
        user = Parcels.unwrap(savedInstanceState.getParcelable(USER_ARG));
        page = ((KDiscoverMorePagerAdapter.PAGE) savedInstanceState.getSerializable(PAGE_ARG));
    }

    @SuppressWarnings({
        "TypeParameterUnusedInFormals",
        "unchecked"
    })
    public<T >T getBean(Class<T> beanClass) {
        return ((T)beans_.get(beanClass));
    }

    @SuppressWarnings({
        "TypeParameterUnusedInFormals",
        "unchecked"
    })
    public<T extends View >T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void loaded() {
        // The superclass loaded is handed to the UI thread executor with an empty id and zero
        // delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KEntitiesFiltersDialogFragment_.super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void loading() {
        // Same hand-off as loaded, here for the superclass loading.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KEntitiesFiltersDialogFragment_.super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The bus is registered after super.onCreate and unregistered in onDestroy before
        // super.onDestroy, which brackets the fragment's lifetime.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass supplies no view, the filters layout is inflated; attachToRoot is
        // false because the returned view is added to the container by the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_entities_filters, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that internalFindViewById returns null once the view hierarchy is gone.
        contentView_ = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // filterTag is not written here; on recreation it comes back from the arguments instead.
        savedInstanceState.putParcelable(FILTERS_ARG, Parcels.wrap(filters));
        savedInstanceState.putSerializable(TYPE_ARG, type);
        savedInstanceState.putParcelable(USER_ARG, Parcels.wrap(user));
        savedInstanceState.putSerializable(PAGE_ARG, page);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View _fv0 = hasViews.internalFindViewById(R.id.bt_apply);
        View _fv1 = hasViews.internalFindViewById(R.id.bt_reset);
        // Each button is bound only if the layout contains it, so a missing id leaves that action
        // unbound without failing.
        if (_fv0!= null) {
            _fv0 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KEntitiesFiltersDialogFragment_.this.btApply();
                }

            });
        }
        if (_fv1 != null) {
            _fv1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KEntitiesFiltersDialogFragment_.this.btReset();
                }

            });
        }
        // initViews runs after both listeners are set, once for each view creation.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, after the superclass has
        // handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KEntitiesFiltersDialogFragment_ .FragmentBuilder_ , KEntitiesFiltersDialogFragment>
    {


        public KEntitiesFiltersDialogFragment_ .FragmentBuilder_ filterTag(String filterTag) {
            // Each setter stores its value under the key that injectFragmentArguments_ reads, then
            // returns the builder so calls can be chained.
            args.putString(FILTER_TAG_ARG, filterTag);
            return this;
        }

        public KEntitiesFiltersDialogFragment_ .FragmentBuilder_ filters(List<RestEntitiesSectionFilter> filters) {
            // The list is wrapped by Parcels so it can go into the Bundle as a Parcelable.
            args.putParcelable(FILTERS_ARG, Parcels.wrap(filters));
            return this;
        }

        public KEntitiesFiltersDialogFragment_ .FragmentBuilder_ page(KDiscoverMorePagerAdapter.PAGE page) {
            args.putSerializable(PAGE_ARG, page);
            return this;
        }

        public KEntitiesFiltersDialogFragment_ .FragmentBuilder_ type(KEntitiesFiltersAdapter.FILTER_TYPE type) {
            args.putSerializable(TYPE_ARG, type);
            return this;
        }

        public KEntitiesFiltersDialogFragment_ .FragmentBuilder_ user(RestNewUser user) {
            args.putParcelable(USER_ARG, Parcels.wrap(user));
            return this;
        }

        @Override
        public KEntitiesFiltersDialogFragment build() {
            // Creates the subclass so the wiring above applies, attaches the collected arguments
            // and returns it typed as the base fragment.
            KEntitiesFiltersDialogFragment_ fragment_ = new KEntitiesFiltersDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
