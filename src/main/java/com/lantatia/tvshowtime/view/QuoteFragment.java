/*
 * Fragment that shows one text and passes taps on it to a listener. bind stores the text and click
 * listener ahead of time, and initViews copies them onto textView once the view exists. bind must
 * therefore be called before the view is created.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_quote)
public class QuoteFragment extends Fragment {

    @ViewById
    public TextView textView;

    private String text;
    private View.OnClickListener ocl;

    public QuoteFragment bind(String text, View.OnClickListener ocl) {
        this.text = text;
        this.ocl = ocl;
        return this;
    }

    @AfterViews
    public void initViews() {
        textView.setText(text);
        textView.setOnClickListener(ocl);
    }
}
