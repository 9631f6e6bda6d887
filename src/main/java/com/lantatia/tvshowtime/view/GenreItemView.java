/*
 * Shows one genre label in a FlowLayout, picked by a TYPE value. setType stores the value, sets
 * the visibility of the view and of its text child, and maps the value to a string resource;
 * getType returns whatever was last stored. TYPE also maps each genre to a plain label through
 * toString and to a view id through toInt. The text field is filled only when the layout is
 * inflated, so setType with a non-null value must come after inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apmem.tools.layouts.FlowLayout;

@EViewGroup(R.layout.item_genre)
public class GenreItemView extends TZView {
    /**
     * Bound by the id R.id.text when the layout is inflated and null before that; only the
     * non-null branch of setType touches it.
     */
    @ViewById
    TextView text;

    /**
     * Last value passed to setType, null included, and read back by getType.
     */
    private TYPE type;

    public TYPE getType() {
        return type;
    }

    public GenreItemView(Context context) {
        super(context);
    }

    public GenreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenreItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Null hides the whole view with GONE, so it takes no space, and does not touch text. DIVIDER
     * gets fresh WRAP_CONTENT params that force a new row and then falls into the switch's default
     * branch, which hides the text. Every other type makes both the view and its text visible and
     * shows the matching string.
     */
    public void setType(TYPE type) {
        this.type = type;
        if (type == null) {
            setVisibility(View.GONE);
        } else {
            if (type == TYPE.DIVIDER) {
                FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                        FlowLayout.LayoutParams.WRAP_CONTENT,
                        FlowLayout.LayoutParams.WRAP_CONTENT);
                // setNewLine(true) makes the FlowLayout break the row before this item, so the
                // divider starts a new line instead of sitting inline with the genre labels.
                lp.setNewLine(true);
                setLayoutParams(lp);
            }
            setVisibility(View.VISIBLE);
            // Reset on every call, so a view that last held DIVIDER, which hid its text, shows its
            // label again when it is given a genre.
            text.setVisibility(View.VISIBLE);
            switch (type) {
                case ALL:
                    text.setText(R.string.AllGenreLbl);
                    break;
                case ACTION_ADVENTURE:
                    text.setText(R.string.ActionAdventureGenreLbl);
                    break;
                case ANIMATED:
                    text.setText(R.string.AnimatedGenreLbl);
                    break;
                case COMEDY:
                    text.setText(R.string.ComedyGenreLbl);
                    break;
                case DOCUMENTARY:
                    text.setText(R.string.DocumentaryGenreLbl);
                    break;
                case DRAMA:
                    text.setText(R.string.DramaGenreLbl);
                    break;
                case KIDS:
                    text.setText(R.string.KidsGenreLbl);
                    break;
                case FANTASY:
                    text.setText(R.string.FantasyGenreLbl);
                    break;
                case MINI_SERIES:
                    text.setText(R.string.MiniSeriesGenreLbl);
                    break;
                case SCIENCE_FICTION:
                    text.setText(R.string.ScienceFictionGenreLbl);
                    break;
                case SOAP:
                    text.setText(R.string.SoapGenreLbl);
                    break;
                case REALITY:
                    text.setText(R.string.RealityGenreLbl);
                    break;
                case WESTERN:
                    text.setText(R.string.WesternGenreLbl);
                    break;
                case HORROR:
                    text.setText(R.string.HorrorGenreLbl);
                    break;
                // DIVIDER is the only current constant with no case above, so a divider shows no
                // label.
                default:
                    text.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Each constant carries a label that toString returns. Labels do not always match the constant
     * name: KIDS gives "Children", ACTION_ADVENTURE gives "Action", and DIVIDER gives an empty
     * string.
     */
    public enum TYPE {
        ALL("All"),
        DIVIDER(""),
        DRAMA("Drama"),
        COMEDY("Comedy"),
        FANTASY("Fantasy"),
        ACTION_ADVENTURE("Action"),
        ANIMATED("Animation"),
        DOCUMENTARY("Documentary"),
        KIDS("Children"),
        MINI_SERIES("Mini-Series"),
        SCIENCE_FICTION("Science-Fiction"),
        SOAP("Soap"),
        REALITY("Reality"),
        WESTERN("Western"),
        HORROR("Horror");

        private final String text;

        private TYPE(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return this.text;
        }

        /**
         * Maps each genre to a view id from R.id. DIVIDER has no case, so it falls through to the
         * default and gets 0, a value Android never assigns as a resource id.
         */
        public int toInt() {
            switch (this) {
                case ALL:
                    return R.id.all;
                case ACTION_ADVENTURE:
                    return R.id.action_adventure;
                case ANIMATED:
                    return R.id.animated;
                case COMEDY:
                    return R.id.comedy;
                case DOCUMENTARY:
                    return R.id.documentary;
                case DRAMA:
                    return R.id.drama;
                case KIDS:
                    return R.id.kids;
                case FANTASY:
                    return R.id.fantasy;
                case MINI_SERIES:
                    return R.id.mini_series;
                case SCIENCE_FICTION:
                    return R.id.science_fiction;
                case SOAP:
                    return R.id.soap;
                case REALITY:
                    return R.id.reality;
                case WESTERN:
                    return R.id.western;
                case HORROR:
                    return R.id.horror;
                default:
                    return 0;
            }
        }
    }

}
