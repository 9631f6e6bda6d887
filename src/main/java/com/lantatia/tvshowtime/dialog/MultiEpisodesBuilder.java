/*
 * Builds a MaterialDialog titled with a show's name whose body is a list of that show's episodes.
 * bind must be called before build, because build reads the bound show's name and id and asks the
 * injected adapter to load that id's episodes.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.adapter.MultiEpisodesAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class MultiEpisodesBuilder extends TZDialogBuilder {

    private static final String TAG = "MultiEpisodesBuilder";

    @Bean
    MultiEpisodesAdapter adapter;

    private RestShow show;

    public MultiEpisodesBuilder(
            @NonNull Context context) {
        super(context);
    }

    public MultiEpisodesBuilder bind(RestShow show) {
        this.show = show;
        return this;
    }

    @Override
    public MaterialDialog build() {
        // Fails with a NullPointerException if bind was not called or was given null.
        title(show.getStrippedName());
        ListView view = new ListView(getContext());
        // The height of 192 is in pixels, since LayoutParams takes raw pixel sizes.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 192));
        view.setAdapter(adapter);
        adapter.load(show.getId());
        // false tells MaterialDialog not to wrap the view in a scroll view, because the ListView
        // scrolls by itself.
        customView(view, false);
        return super.build();
    }
}
