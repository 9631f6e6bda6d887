/*
 * Holds tag names in an array adapter and draws each one as a TagItemView. load fetches the tag
 * list on a background thread and updateTags replaces the contents on the UI thread; getTags turns
 * the current names back into RestTag objects.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestTag;
import com.lantatia.tvshowtime.view.TagItemView;
import com.lantatia.tvshowtime.view.TagItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class TagsAdapter extends TZArrayAdapter<String> {

    @RootContext
    Context context;
    @App
    TVShowTimeApplication app;

    public TagsAdapter(Context context) {
        super(context);
    }

    /**
     * Builds new RestTag objects from the stored names on each call, in list order.
     */
    public List<RestTag> getTags() {
        List<RestTag> tags = new ArrayList<>();
        for (int i = 0; i < getCount(); i++)
            tags.add(new RestTag(getItem(i)));

        return tags;
    }

    @Background
    public void load() {
        if (isLoading())
            return;
        notifyDataLoading(0, 0);
        try {
            // Copying a null response into a new list throws, and the catch below reports that as
            // a load error.
            List<RestTag> tags = new ArrayList<>(app.getRestClient().getTags());
            updateTags(tags);
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateTags(List<RestTag> tags) {
        if (tags != null) {
            // The whole list is replaced rather than merged.
            clear();

            for (RestTag tag : tags) {
                add(tag.getName());
            }
            notifyDataSetChanged();
            notifyDataLoaded(0, 0, tags.size());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagItemView v;
        // Recycled views are cast to TagItemView, so this list expects only views that this method
        // built.
        if (convertView == null) {
            v = TagItemView_.build(context);
        } else {
            v = (TagItemView) convertView;
        }

        v.bind(getItem(position));
        return v;
    }
}
