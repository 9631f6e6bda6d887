/*
 * Wires FilterDialogFragment into the AndroidAnnotations lifecycle. During onCreate it injects the
 * bus and registers itself for view changes. Once the view exists it binds the two list containers
 * and the close and OK buttons, then builds the lists. View references are dropped in
 * onDestroyView, and the nested builder creates instances that carry their argument bundle.
 */
package com.lantatia.tvshowtime.dialog;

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

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the listener registration in init_ attach to
        // it. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView runs or after onDestroyView, so lookups in those
        // windows find nothing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass supplies no view, the filter layout is inflated without attaching it
        // to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_filter, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields keeps no references to the destroyed hierarchy; onViewChanged
        // sets them again when a new view is created.
        contentView_ = null;
        filterList = null;
        genreLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The bus must be assigned before init() is called, because init() registers this fragment
        // on it.
        bus = OttoBus_.getInstance_(getActivity());
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This reaches onViewChanged, because init_ registered this fragment on the notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        filterList = ((LinearLayout) hasViews.internalFindViewById(R.id.filterList));
        genreLayout = ((FlowLayout) hasViews.internalFindViewById(R.id.genreLayout));
        {
            View view = hasViews.internalFindViewById(R.id.btClose);
            // If the layout lacks the button, wiring its click handler is skipped instead of
            // throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btClose();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btOk);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btOk();
                    }

                }
                );
            }
        }
        // initViews runs last, after filterList and genreLayout are bound, because it clears and
        // fills both.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FilterDialogFragment_ .FragmentBuilder_, FilterDialogFragment>
    {


        @Override
        public FilterDialogFragment build() {
            FilterDialogFragment_ fragment_ = new FilterDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
