/*
 * Subclass that supplies the fragment's lifecycle wiring. onCreate injects the quotes argument,
 * the application and the adapter, then overlays any saved quotes. onCreateView inflates the
 * dialog layout when the parent returns no view. onViewCreated triggers onViewChanged, which looks
 * up the list and the dismiss button, hooks the click and calls initViews. Saved state stores the
 * quotes list, wrapped with Parceler, under the same key as the argument. FragmentBuilder_ creates
 * instances with that argument set.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.MemesQuotesAdapter_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

@SuppressWarnings("unused")
public final class QuotesSelectionDialogFragment_
    extends QuotesSelectionDialogFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * One key serves both the argument bundle and the saved-state bundle, so either is read the
     * same way.
     */
    public final static String QUOTES_ARG = "quotes";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds beans stored through putBean, keyed by their exact class. getBean returns null for a
     * class that was never stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static QuotesSelectionDialogFragment_.FragmentBuilder_ builder() {
        return new QuotesSelectionDialogFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = MemesQuotesAdapter_.getInstance_(getActivity(), this);
        // Runs after argument injection, so a list restored from saved state replaces the one from
        // the arguments.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public <T> T getBean(Class<T> classOfT) {
        return((T) beans_.get(classOfT));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        return contentView_ == null?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ attach to it. The
        // previous notifier is put back once creation is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the fields are already filled when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_quotes_selection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped along with the view, so nothing holds the old hierarchy
        // until the next onCreateView.
        contentView_ = null;
        quotesRecyclerView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save, so a bundle saved here always has the key that
        // restoreSavedInstanceState_ reads.
        outState.putParcelable(QUOTES_ARG, Parcels.wrap(quotes));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups go through internalFindViewById and yield null when no content view is
        // held. The click hook is skipped in that case.
        quotesRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.quotesRecyclerView));
        View view_slideDownButton = hasViews.internalFindViewById(R.id.slideDownButton);
        if (view_slideDownButton!= null) {
            view_slideDownButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    slideDownButton();
                }

            });
        }
        // Called only after the views are assigned, because initViews uses quotesRecyclerView.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists; that call binds the views and runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> classOfT, T bean) {
        beans_.put(classOfT, bean);
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(QUOTES_ARG)) {
                quotes = ((List<String> ) Parcels.unwrap(args_.getParcelable(QUOTES_ARG)));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        quotes = ((List<String> ) Parcels.unwrap(savedInstanceState.getParcelable(QUOTES_ARG)));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<QuotesSelectionDialogFragment_.FragmentBuilder_, QuotesSelectionDialogFragment>
    {


        @Override
        public QuotesSelectionDialogFragment build() {
            QuotesSelectionDialogFragment_ fragment_ = new QuotesSelectionDialogFragment_();
            // Whatever the builder methods put into args becomes the fragment's arguments, which
            // injectFragmentArguments_ reads back during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public QuotesSelectionDialogFragment_.FragmentBuilder_ quotes(List<String> quotes) {
            // The literal key matches QUOTES_ARG.
            args.putParcelable("quotes", Parcels.wrap(quotes));
            return this;
        }

    }

}
