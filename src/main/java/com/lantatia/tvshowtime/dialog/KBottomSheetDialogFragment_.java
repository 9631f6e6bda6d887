/*
 * Extends the bottom sheet dialog fragment with AndroidAnnotations wiring. onCreate sets the app
 * field from the application singleton before the superclass runs. onCreateView keeps the returned
 * root so internalFindViewById can search it, and onViewCreated then tells this fragment's own
 * notifier that views exist. The static builder creates this subclass with whatever arguments the
 * builder collected.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KBottomSheetDialogFragment_
    extends KBottomSheetDialogFragment
    implements HasViews, BeanHolder
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Filled only through putBean and read by getBean; the unchecked cast in getBean relies on
     * each entry having been stored under its own class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    public static KBottomSheetDialogFragment_.FragmentBuilder_ builder() {
        return new KBottomSheetDialogFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        app = TVShowTimeApplication_.getInstance();
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T >T getBean(Class<T> beanClass) {
        return ((T)beans_.get(beanClass));
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View >T internalFindViewById(int id) {
        View view = contentView_;
        // Before onCreateView or after onDestroyView there is no root, so lookups return null
        // instead of searching a stale view.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current while init_ and super.onCreate run, so anything
        // registering for view changes in that window attaches here; the previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs first so app is already set when the superclass onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KBottomSheetDialogFragment_ .FragmentBuilder_ , KBottomSheetDialogFragment>
    {


        @Override
        public KBottomSheetDialogFragment build() {
            KBottomSheetDialogFragment_ fragment_ = new KBottomSheetDialogFragment_();
            // The arguments gathered by the builder are attached before the fragment is returned,
            // so they are in place before any lifecycle call.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
