/*
 * Tutorial page fragment with no logic of its own: @EFragment supplies its layout, and @ViewById
 * marks imageView and textView for binding to views with matching ids.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.fragment.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_tutorial_p0)
public class Tutorial_P0 extends Fragment {

    @ViewById
    ImageView imageView;
    @ViewById
    TextView textView;
}
