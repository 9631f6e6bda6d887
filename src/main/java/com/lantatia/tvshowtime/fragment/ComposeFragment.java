/*
 * Supplies the shared base for compose screens: the input-method and window services and the
 * toolbar and app bar, all filled in by AndroidAnnotations injection. initToolbar flattens the app
 * bar, and showCloseButton turns the toolbar into the action bar with a clear icon that acts like
 * back.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class ComposeFragment extends TZSupportFragment {

    @SystemService public InputMethodManager imm;
    @SystemService public WindowManager windowManager;
    @ViewById public Toolbar toolbar;
    @ViewById public AppBarLayout appBarLayout;

    @Override
    public void initToolbar() {
        // Needs appBarLayout bound, so it must run after the views are injected.
        ViewCompat.setElevation(appBarLayout, 0f);
    }

    public void showCloseButton() {
        // Does nothing when no activity is held, which avoids calling through a null activity.
        if (activity == null)
            return;
        // The toolbar must be set as the action bar before getSupportActionBar, so both calls
        // configure this toolbar.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set after enabling up so the clear icon replaces the default up arrow; tapping it calls
        // the activity's onBackPressed.
        toolbar.setNavigationIcon(R.drawable.ic_clear_24dp);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

}
