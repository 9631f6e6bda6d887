/*
 * Concrete subclass of TZDialogFragment that fills app during onCreate and keeps track of the root
 * view. onCreate installs this fragment's notifier around init_ and the parent onCreate, then
 * restores the previous notifier. onCreateView stores whatever view the parent returns, and
 * onViewCreated notifies listeners of the view. FragmentBuilder_ creates instances with the
 * collected arguments.
 */
package com.lantatia.tvshowtime.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TZDialogFragment_
    extends TZDialogFragment
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Searches children of the stored root view. It returns null before onCreateView, after
     * onDestroyView, or when the parent created no view.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // lives on.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        app = TVShowTimeApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TZDialogFragment_.FragmentBuilder_ builder() {
        return new TZDialogFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TZDialogFragment_.FragmentBuilder_, TZDialogFragment>
    {


        @Override
        public TZDialogFragment build() {
            TZDialogFragment_ fragment_ = new TZDialogFragment_();
            // The builder's arguments are attached before the fragment is returned, so they are in
            // place by the time onCreate runs.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
