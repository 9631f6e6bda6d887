/*
 * Wraps FilterDialogFragment so that its bus, view fields and button handlers are filled in at the
 * right points of the fragment lifecycle. onCreate registers the fragment with its own notifier
 * and sets the bus. onCreateView keeps the content view. onViewCreated fires the notifier, which
 * runs onViewChanged to look up views, attach the button handlers and call initViews.
 * onDestroyView drops the view references, and the nested builder creates new instances carrying
 * its arguments.
 */
package com.lantatia.tvshowtime.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.apmem.tools.layouts.FlowLayout;

public final class FilterDialogFragment_
    extends FilterDialogFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current only while init_ runs, so the registration inside
        // init_ lands on it rather than on whatever notifier was active; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This runs before super.onCreate, so bus is set and init has run by the time the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null
        // instead of throwing.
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
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may build its own view; the filter layout is inflated, unattached to
        // container, only when the parent returns null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_filter, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these stops the fragment from holding destroyed views; the next onViewChanged
        // binds them again.
        contentView_ = null;
        filterList = null;
        genreLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = OttoBus_.getInstance_(getActivity());
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged on this fragment now that contentView_ exists, because the lookups
        // there depend on it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FilterDialogFragment_.FragmentBuilder_ builder() {
        return new FilterDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        filterList = ((LinearLayout) hasViews.internalFindViewById(R.id.filterList));
        genreLayout = ((FlowLayout) hasViews.internalFindViewById(R.id.genreLayout));
        View view_btClose = hasViews.internalFindViewById(R.id.btClose);
        View view_btOk = hasViews.internalFindViewById(R.id.btOk);
        // A button missing from the layout is tolerated, since the handler is attached only when
        // the view is found.
        if (view_btClose != null) {
            view_btClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btClose();
                }

            }
            );
        }
        if (view_btOk != null) {
            view_btOk.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btOk();
                }

            }
            );
        }
        // Called last, after filterList and genreLayout are assigned, so it can use them.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FilterDialogFragment_.FragmentBuilder_, FilterDialogFragment>
    {


        @Override
        public FilterDialogFragment build() {
            FilterDialogFragment_ fragment_ = new FilterDialogFragment_();
            // Each build call returns a new fragment holding the arguments the builder collected.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
