/*
 * Shows one line of text from the same onboarding_search_header_view layout as the movie variant,
 * but on an AddShowItemBaseView. bind sets headerText, which the layout must have been inflated to
 * provide.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.onboarding_search_header_view)
public class OnboardingSearchShowHeaderView extends AddShowItemBaseView {

    public OnboardingSearchShowHeaderView(Context context) {
        super(context);
    }

    @ViewById
    public TextView headerText;

    public OnboardingSearchShowHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingSearchShowHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(String text) {
        headerText.setText(text);
    }
}
