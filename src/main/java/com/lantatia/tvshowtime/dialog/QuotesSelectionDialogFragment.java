/*
 * Dialog fragment that lists text quotes vertically and lets the caller react when one is tapped.
 * The quotes arrive as a fragment argument and are kept in saved state. Once the views exist,
 * initViews hands the quotes and any click listener to the adapter. The slide-down button closes
 * the dialog.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.MemesQuotesAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_fragment_quotes_selection)
public class QuotesSelectionDialogFragment extends TranslucentDialogFragment {
    @ViewById
    public RecyclerView quotesRecyclerView;

    @Bean
    public MemesQuotesAdapter adapter;

    @InstanceState
    @FragmentArg
    public List<String> quotes;

    @App
    public TVShowTimeApplication app;

    private QuotesOnClickListener onClickListener;

    @AfterViews
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        quotesRecyclerView.setLayoutManager(linearLayoutManager);
        quotesRecyclerView.setAdapter(adapter);
        adapter.setQuotes(quotes);
        // The listener is read only here, so setOnClickListener must be called before the views
        // are bound for taps to be delivered.
        if (onClickListener != null) {
            adapter.setOnItemClickListener(onClickListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is used without a check, so the fragment must be shown as a dialog. The
        // title feature has to be requested before super inflates the content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.OverlayDialogAnimations;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Click
    public void slideDownButton() {
        dismiss();
    }

    /**
     * This is a plain field, not saved state. After the fragment is recreated, no listener is set
     * until the caller sets one again.
     */
    public void setOnClickListener(QuotesOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface QuotesOnClickListener {
        void onClick(String quote, int position);
    }
}
