/*
 * Draws one tab-bar entry. bind shows an item's icon, name and badge count, updateCount refreshes
 * only the badge, and updateSelected fades the text label in or out. Selection changes only the
 * label; the icon and badge are left as they are.
 */
package com.lantatia.tvshowtime.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.NavigationItem;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tab_bar_item_view)
public class TabBarItemView extends KBaseView {
    /**
     * Fade length in milliseconds, as passed to YoYo's duration.
     */
    private static final int ANIM_DURATION = 500;

    @App
    public TVShowTimeApplication app;

    @ViewById
    public TintableImageView tabBarImage;
    @ViewById
    public TextView tabBarText;
    @ViewById
    public TextView tabBarCount;

    public TabBarItemView(Context context) {
        super(context);
    }

    public TabBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this so callers can bind the view and add it in one expression.
     */
    public TabBarItemView bind(NavigationItem item) {
        GlideApp.with(getContext()).load(item.getIcon()).fitCenter().into(tabBarImage);
        tabBarText.setText(item.getName());
        updateCount(item.getCpt());
        return this;
    }

    /**
     * The badge shows the count as a decimal number and is hidden when the count is zero or
     * negative. For example, 3 shows "3", while 0 removes the badge from the layout.
     */
    public void updateCount(int cpt) {
        tabBarCount.setText(String.format("%d", cpt));
        tabBarCount.setVisibility(cpt <= 0 ? GONE : View.VISIBLE);
    }

    public void updateSelected(boolean selected) {
        if(selected) {
            // The label is forced visible at start, end and cancel, so it stays shown even if the
            // fade is interrupted.
            YoYo.with(Techniques.FadeIn).duration(ANIM_DURATION).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    tabBarText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    tabBarText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    tabBarText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {}
            }).playOn(tabBarText);
        } else {
            // Fades out only a label that is currently shown, so deselecting a tab whose label is
            // already hidden does not make it flash.
            if(tabBarText.getVisibility() == View.VISIBLE)
                YoYo.with(Techniques.FadeOut).duration(ANIM_DURATION).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // The label stays visible during the fade so the animation can be seen. It
                        // is set GONE at the end or on cancel, so it stops taking space.
                        tabBarText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        tabBarText.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        tabBarText.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {}
                }).playOn(tabBarText);
        }
    }
}
