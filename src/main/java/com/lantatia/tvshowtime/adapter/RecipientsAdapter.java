/*
 * Supplies the user suggestions for a recipient chips field and filters them by the typed name.
 * bind(List) turns each RestUser into a RecipientEntry and keeps the result in all. The nested
 * filter computes matches from all, and publishResults swaps them into entries, which getEntries
 * hands to the base adapter and getView reads by position. Filtering also reads the bound
 * fragment's selected ids, so bind(RecommendShowFragment) should be called before typing starts.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.android.ex.chips.BaseRecipientAdapter;
import com.android.ex.chips.RecipientEntry;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.RecommendShowFragment;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RecipientsAdapter extends BaseRecipientAdapter {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    /**
     * Created lazily by getFilter and reused for every later query.
     */
    private NameFilter filter;
    private RecommendShowFragment fragment;
    private List<RestUser> users = new ArrayList<>();
    private List<RecipientEntry> all = new ArrayList<>();
    /**
     * Starts empty, so no rows show until the first filter pass publishes a non-empty result;
     * bind(List) does not touch it.
     */
    private List<RecipientEntry> entries = new ArrayList<>();

    public RecipientsAdapter(Context context) {
        super(context);
    }

    public RecipientsAdapter bind(RecommendShowFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /**
     * Replaces the whole source list rather than appending to it; the entries on display stay as
     * they were until the next filter pass.
     */
    public RecipientsAdapter bind(List<RestUser> users) {
        this.users = users;
        List<RecipientEntry> rebuilt = new ArrayList<>();
        for (RestUser user : users)
            rebuilt.add(user.toRecipientEntry());
        all = rebuilt;
        return this;
    }

    public List<RestUser> getUsers() {
        return users;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read from the same list the base adapter renders, so the entry matches the row being
        // built at this position.
        RecipientEntry entry = getEntries().get(position);
        View view = super.getView(position, convertView, parent);
        // For each non-null entry the two standard text rows of the inflated view are hidden, each
        // only if the layout contains it.
        if (entry != null) {
            View v = view.findViewById(android.R.id.text1);
            if (v != null)
                v.setVisibility(View.GONE);
            v = view.findViewById(android.R.id.text2);
            if (v != null)
                v.setVisibility(View.GONE);
        }

        return view;
    }

    public List<RecipientEntry> getAll() {
        return all;
    }

    @Override
    protected List<RecipientEntry> getEntries() {
        return entries;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new NameFilter();
        return filter;
    }

    class NameFilter extends Filter {
        private NameFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query shows every bound user, including users already selected.
            if (constraint != null && constraint.length() != 0) {
                List<RecipientEntry> filterList = new ArrayList<RecipientEntry>();
                for (RecipientEntry entry : getAll()) {
                    // The name must contain the query, ignoring case, and the entry's data id,
                    // narrowed to int, must not be in the fragment's selected list; typing "jo"
                    // keeps "John" unless John's id is selected. With no fragment bound, a
                    // non-empty query matches nothing.
                    if (entry.getDisplayName().toLowerCase().contains(constraint.toString().toLowerCase()) &&
                            (fragment != null && !fragment.getSelectedTo().contains((int) entry.getDataId()))) {
                        filterList.add(entry);
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            } else {
                results.values = getAll();
                results.count = getAll().size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no matches, entries keeps its previous contents and the adapter is marked
            // invalid instead of emptied.
            if (results.count == 0)
                notifyDataSetInvalidated();
            else {
                // The cast holds because both branches of performFiltering supply a list created
                // as an ArrayList.
                entries = (ArrayList<RecipientEntry>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
