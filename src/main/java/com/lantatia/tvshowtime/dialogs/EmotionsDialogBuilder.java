/*
 * Builds a titled dialog whose body is an EmotionsView filled with the bound emotions. bind must
 * be called before build, since build hands the list to a newly created view each time.
 */
package com.lantatia.tvshowtime.dialogs;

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
        // The second argument true wraps the view in a scrolling container, as material-dialogs
        // defines it.
        customView(EmotionsView_.build(getContext()).bind(emotions), true);
        return super.build();
    }
}
