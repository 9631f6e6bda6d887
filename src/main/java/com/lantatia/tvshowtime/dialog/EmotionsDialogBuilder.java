/*
 * Builds a titled dialog showing the emotions list passed to bind, which must be called before
 * build.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.view.EmotionsView_;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class EmotionsDialogBuilder extends TZDialogBuilder {

	private List<RestEmotion> emotions;

	public EmotionsDialogBuilder(@NonNull Context context) {
		super(context);
	}

	public EmotionsDialogBuilder bind(List<RestEmotion> emotions) {
		this.emotions = emotions;
		return this;
	}

	@Override
	public MaterialDialog build() {
		title(R.string.Emotions);
		// A fresh view is built on each build call, and true makes MaterialDialogs wrap it in a
		// scroll view.
		customView(
				EmotionsView_.build(getContext()).bind(emotions), true);
		return super.build();
	}

}
