/*
 * Shows one line of text from the onboarding_search_header_view layout on an AddMovieItemBaseView.
 * bind writes the given string into headerText, which stays null until the layout has been
 * inflated.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.onboarding_search_header_view)
public class OnboardingSearchMovieHeaderView extends AddMovieItemBaseView {

    public OnboardingSearchMovieHeaderView(Context context) {
        super(context);
    }

    @ViewById
    public TextView headerText;

    public OnboardingSearchMovieHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingSearchMovieHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(String text) {
        headerText.setText(text);
    }
}
