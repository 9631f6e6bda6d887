/*
 * Subclass of QuoteFragment that inflates fragment_quote and binds its view. onCreate registers
 * this instance with its own OnViewChangedNotifier. onViewCreated then notifies it, so
 * onViewChanged looks up textView and runs initViews. onDestroyView drops the view references, so
 * a recreated view is looked up afresh. Instances come from builder(), whose build passes the
 * collected arguments to the new fragment.
 */
package com.lantatia.tvshowtime.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuoteFragment_ extends QuoteFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Objects stored by class through putBean and returned by getBean. A class that was never
     * stored returns null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only for the registration in init_ and is restored before
        // returning.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_quote only when the parent created no view. The new view is not
        // attached to container here.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_quote, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With these cleared, internalFindViewById returns null until the next view is created.
        contentView_ = null;
        textView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = (TextView) hasViews.internalFindViewById(R.id.textView);
        initViews();
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, QuoteFragment> {

        @Override
        public QuoteFragment build() {
            // Creates the subclass so the view wiring above applies, and carries over the
            // builder's args.
            QuoteFragment_ fragment_ = new QuoteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
