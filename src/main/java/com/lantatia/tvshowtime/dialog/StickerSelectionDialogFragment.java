/*
 * Shows a grid of stickers in a dialog, and when one is tapped passes it to an optional listener
 * and closes. The app, view and stickers fields are filled by an injecting subclass before
 * initViews runs.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.StickersAdapter;
import com.lantatia.tvshowtime.rest.RestSticker;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_fragment_sticker_selection)
public class StickerSelectionDialogFragment extends TranslucentDialogFragment {

    @App
    public TVShowTimeApplication app;
    @ViewById
    public GridView stickersGridView;

    @FragmentArg
    @InstanceState
    public List<RestSticker> stickers;
    /**
     * Not saved with instance state, so after the fragment is re-created it stays null until
     * setOnClickListener is called again.
     */
    private StickersOnClickListener onClickListener;

    @AfterViews
    public void initViews() {
        stickersGridView.setAdapter(new StickersAdapter(getActivity(), stickers));
        stickersGridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list given to the adapter.
                RestSticker sticker = stickers.get(position);
                if (onClickListener != null) {
                    onClickListener.onClick(sticker, position);
                }
                // The dialog closes whether or not a listener is set.
                dismiss();
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature has to be requested before content is added, so this happens before
        // super.onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.OverlayDialogAnimations;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Tied to the view with id slideDownButton by the injecting subclass.
     */
    @Click
    public void slideDownButton() {
        dismiss();
    }

    public void setOnClickListener(StickersOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface StickersOnClickListener {
        void onClick(RestSticker sticker, int position);
    }

}
