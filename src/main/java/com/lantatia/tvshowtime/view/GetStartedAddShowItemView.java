/*
 * One cell of the onboarding show grid. It renders a show poster that toggles following, a
 * see-more button that asks the adapter to load more shows for its section, or nothing. bind picks
 * the case from whether show is null and from the section's finished and loading-more flags, which
 * it reads through the adapter by section index. Each tap changes the RestShow or section state
 * first and then tells the adapter, so the adapter sees the new state.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.GetStartedAddShowsAdapter;
import com.lantatia.tvshowtime.model.RestOnboardingShowsSection;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.AccessibilityUtils;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_get_started_add_show)
public class GetStartedAddShowItemView extends RelativeLayout {

    @App
    TVShowTimeApplication app;

    @ViewById
    ImageView showCheckmark, showPoster;
    @ViewById
    View showLayout, seeMoreLayout;
    @ViewById
    TextView seeMoreTitle;

    public GetStartedAddShowItemView(Context context) {
        super(context);
    }

    public GetStartedAddShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetStartedAddShowItemView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(final GetStartedAddShowsAdapter adapter, final RestShow show, final int section, final int position) {
        final RestOnboardingShowsSection onboardingShowsSection = adapter.getSectionByNormalizedIndex(section);
        // Clears a listener left from an earlier bind of this recycled view, so the empty and
        // see-more cases do not keep a show's click handler.
        setOnClickListener(null);
        // A null show marks the slot after a section's shows. Once the section is finished the
        // slot is hidden entirely; otherwise it becomes a see-more cell.
        if (show == null && onboardingShowsSection.isFinished()) {
            showLayout.setVisibility(View.GONE);
            seeMoreLayout.setVisibility(View.GONE);
        } else if (show == null) {
            showLayout.setVisibility(View.GONE);
            seeMoreLayout.setVisibility(View.VISIBLE);

            // While a load is in flight the button is disabled and has no listener, so rebinding
            // during loading cannot start a second load.
            if (onboardingShowsSection.isLoadingMore()) {
                seeMoreTitle.setText(R.string.LoadingMoreShowsToWatch);
                seeMoreLayout.setEnabled(false);
                seeMoreLayout.setOnClickListener(null);
            } else {
                seeMoreTitle.setText(R.string.SeeMore);
                seeMoreLayout.setEnabled(true);
                seeMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is checked again at tap time because the section may have
                        // started loading after this listener was attached. Setting the flag
                        // before loadMore blocks a double tap until the view is bound again.
                        if (!onboardingShowsSection.isLoadingMore()) {
                            onboardingShowsSection.setLoadingMore(true);
                            seeMoreTitle.setText(R.string.LoadingMoreShowsToWatch);
                            seeMoreLayout.setEnabled(false);
                            app.trackingHelper.sendApptimizeEvent("onboarding_show_selection_section_expanded");
                            adapter.loadMore(section, onboardingShowsSection);
                        }
                    }
                });
            }
        } else {
            setVisibility(View.VISIBLE);
            seeMoreLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(show.getGridPoster(getContext())).poster().fitCenter().into(showPoster);
            AccessibilityUtils.Companion.initViewContentDescriptionForAutomation(this, show.getAccessibilityId());
            updateCheckmark(show);
            // Toggles the followed state, redraws the checkmark from it, then passes the new state
            // and the bound position to the adapter.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.toggleFollowed();
                    updateCheckmark(show);
                    adapter.updateShowSelection(show, show.isFollowed(), position);
                }
            });
            setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Toast.makeText(getContext(), show.getStrippedName(), Toast.LENGTH_SHORT).show();
                    // Returning true consumes the long click after the toast.
                    return true;
                }
            });
        }
    }

    /**
     * The checkmark's enabled state and its image both follow isFollowed: the thin checkmark when
     * followed, no drawable otherwise.
     */
    private void updateCheckmark(RestShow show) {
        showCheckmark.setEnabled(show.isFollowed());
        if (show.isFollowed())
            showCheckmark.setImageResource(R.drawable.checkmark_thin);
        else
            showCheckmark.setImageDrawable(null);
    }
}
