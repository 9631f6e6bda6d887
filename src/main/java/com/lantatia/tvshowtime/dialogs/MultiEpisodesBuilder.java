/*
 * Builds a dialog titled with a show's name whose body is a list of that show's episodes, loaded
 * by the injected adapter. bind must be called before build, since build reads show without a null
 * check.
 */
package com.lantatia.tvshowtime.dialogs;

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

    private static final String TAG = MultiEpisodesBuilder.class.getSimpleName();
    private RestShow show;

    @Bean
    MultiEpisodesAdapter adapter;

    public MultiEpisodesBuilder(@NonNull Context context) {
        super(context);
    }

    public MultiEpisodesBuilder bind(RestShow show) {
        this.show = show;
        return this;
    }

    @Override
    public MaterialDialog build() {
        title(show.getName());
        ListView view = new ListView(getContext());
        // The height 192 is in pixels, as LayoutParams sizes are.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 192));
        view.setAdapter(adapter);
        // Loading is started after the adapter is attached to the list, so loaded rows appear in
        // it.
        adapter.load(show.getId());
        // False keeps the ListView out of an extra scroll view, because the list scrolls by
        // itself.
        customView(view, false);
        return super.build();
    }

}
