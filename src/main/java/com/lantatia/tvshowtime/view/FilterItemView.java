/*
 * Shows a single discovery filter label for one of the six TYPE values. setType stores the type,
 * then either hides the whole view for null or shows it with the matching localized label. TYPE
 * also maps each filter to a string key through toString and to a view id through toInt.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_filter)
public class FilterItemView extends TZView {

    @ViewById
    TextView text;

    /**
     * Holds the last value passed to setType, null included, and getType returns it as is.
     */
    private TYPE type;

    public TYPE getType() {
        return type;
    }

    public enum TYPE {
        TRENDING("trending"),
        MOST_FOLLOWED("most_followed"),
        PREMIERES_FINALES("premieres_and_finales"),
        BEGINNING("beginning"),
        RECOMMENDED("recommended_shows"),
        FRIENDS_SHOWS("friends_shows");
        /**
         * The key that toString returns, e.g. MOST_FOLLOWED gives most_followed.
         */
        private final String text;

        TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Maps each filter to a resource id, e.g. RECOMMENDED gives R.id.genius and FRIENDS_SHOWS
         * gives R.id.my_friends_follow.
         */
        public int toInt() {
            switch (this) {
                case TRENDING:
                    return R.id.trending;
                case MOST_FOLLOWED:
                    return R.id.most_followed;
                case PREMIERES_FINALES:
                    return R.id.premieres_finales;
                case BEGINNING:
                    return R.id.beginning;
                case RECOMMENDED:
                    return R.id.genius;
                case FRIENDS_SHOWS:
                    return R.id.my_friends_follow;
            }
            // All six constants return inside the switch. Java still requires a return statement
            // after a switch over an enum.
            return 0;
        }
    }

    public FilterItemView(Context context) {
        super(context);
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(TYPE type) {
        this.type = type;
        // A null type hides the whole view, and the type field is still set to null.
        if(type==null) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            // Reset to visible on every non-null call, so only the default branch can leave the
            // label hidden.
            text.setVisibility(View.VISIBLE);
            switch (type) {
                case TRENDING:
                    text.setText(R.string.TrendingDiscoveryModeLbl);
                    break;
                case MOST_FOLLOWED:
                    text.setText(R.string.MostAddedDiscoveryModeLbl);
                    break;
                case PREMIERES_FINALES:
                    text.setText(R.string.PremieresAndFinalesDiscoveryModeLbl);
                    break;
                case BEGINNING:
                    text.setText(R.string.BeginningDiscoveryModeLbl);
                    break;
                case RECOMMENDED:
                    text.setText(R.string.GeniusDiscoveryModeLbl);
                    break;
                case FRIENDS_SHOWS:
                    text.setText(R.string.FollowingAddedDiscoveryModeLbl);
                    break;
                // No current constant reaches this branch. If one did, only the label would be
                // hidden while the view itself stayed visible.
                default:
                    text.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
