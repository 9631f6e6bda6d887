/*
 * Settings row that shows a single styled Button instead of the usual preference layout. Each
 * constructor calls init, which builds the button once, styles it from any XML attributes, and
 * registers the preference itself as the click listener, so a subclass only has to supply onClick.
 * getView returns that same button on every call, and getButton lets subclasses restyle it before
 * that happens.
 */
package com.lantatia.tvshowtime.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lantatia.tvshowtime.R;

public abstract class ButtonPreference extends Preference implements
	View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = ButtonPreference.class.getSimpleName();

    private Button button;

    public ButtonPreference(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init(attrs);
    }

    public ButtonPreference(Context context, AttributeSet attrs) {
	super(context, attrs);
	init(attrs);
    }

    public ButtonPreference(Context context) {
	super(context);
	init(null);
    }

    /**
     * Attributes are read by position 0, 1 and 2 (text, text color, background), so they must
     * follow the declaration order of the ButtonPreference styleable. Without attrs, only the
     * default text color is applied.
     */
    private void init(AttributeSet attrs) {
	final Context context = getContext();

	button = new Button(context);
	if (attrs != null) {
	    TypedArray attr = context
		    .obtainStyledAttributes(attrs, R.styleable.ButtonPreference);
	    String text = attr.getString(0);
	    if (text != null)
		button.setText(text);

	    // When the color attribute is missing, the color falls back to the same color resource
	    // that the no-attrs branch uses.
	    int color = attr.getColor(1, getContext().getResources()
		    .getColor(2131361849));
	    button.setTextColor(color);

	    // Zero is the "not set" answer, so the default button background is replaced only by a
	    // real resource id.
	    int backgroundId = attr.getResourceId(2, 0);
	    if (backgroundId > 0)
		button.setBackgroundResource(backgroundId);

	    // The TypedArray must be recycled after the last read, so no reads may follow this line.
	    attr.recycle();
	} else {
	    button.setTextColor(getContext().getResources().getColor(
		    2131361849));
	}

	button.setOnClickListener(this);
	// getDimension already returns pixels, so the size is set in px units to avoid scaling it a
	// second time.
	button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
		.getResources().getDimension(2131427416));
	button.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * convertView is ignored and the one button made in init is returned each time, so the row
     * keeps its styling and listener.
     */
    @Override
    public View getView(View convertView, ViewGroup parent) {
	return button;
    }

    public Button getButton() {
	return button;
    }
}
