/*
 * Sets up the sticker selection dialog fragment: it fills the stickers list from arguments and
 * saved state, injects the application, and binds views and the slide-down click. The list travels
 * as a Parcelable, wrapped with Parcels.wrap when stored and turned back with Parcels.unwrap when
 * read. onCreate runs init_ under this fragment's notifier. onViewCreated then fires
 * onViewChanged, which looks up the grid, attaches the click handler and calls initViews.
 * onDestroyView drops the view references.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.rest.RestSticker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class StickerSelectionDialogFragment_
    extends StickerSelectionDialogFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder argument and saved instance state.
     */
    public final static String STICKERS_ARG = "stickers";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Arguments are injected before saved state is restored, so on re-creation the saved list
     * replaces the argument list.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(STICKERS_ARG)) {
                // The stored value is the Parcelable made by Parcels.wrap; unwrap gives back the
                // list, and the cast is unchecked.
                stickers = ((List<RestSticker> ) Parcels.unwrap(args.getParcelable(STICKERS_ARG)));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Read without a containsKey check, relying on onSaveInstanceState having written the key.
        stickers = ((List<RestSticker> ) Parcels.unwrap(savedInstanceState.getParcelable(STICKERS_ARG)));
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes init_ register this fragment with it; the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, the layout is inflated unattached, since the
        // framework attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_sticker_selection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing these avoids holding destroyed views while the fragment lives on.
        stickersGridView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Wrapping lets the Bundle hold the list as a Parcelable.
        outState.putParcelable(STICKERS_ARG, Parcels.wrap(stickers));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout has no stickersGridView.
        stickersGridView = ((GridView) hasViews.internalFindViewById(R.id.stickersGridView));
        {
            View view = hasViews.internalFindViewById(R.id.slideDownButton);
            // The click handler is attached only when slideDownButton exists in the layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        StickerSelectionDialogFragment_.this.slideDownButton();
                    }

                }
                );
            }
        }
        // Called after the grid field is assigned, since initViews uses it at once.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged through this fragment's own notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, StickerSelectionDialogFragment>
    {


        @Override
        public StickerSelectionDialogFragment build() {
            // Builds this subclass and returns it as the base type with the accumulated argument
            // Bundle.
            StickerSelectionDialogFragment_ fragment_ = new StickerSelectionDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ stickers(List<RestSticker> stickers) {
            // Wrapped the same way injectFragmentArguments_ expects to unwrap it.
            args.putParcelable("stickers", Parcels.wrap(stickers));
            return this;
        }

    }

}
