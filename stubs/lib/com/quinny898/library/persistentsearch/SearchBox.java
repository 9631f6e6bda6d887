// Stand-in for PersistentSearch (not served by any registry).
// A search bar: a text field with, below it, the initial results that contain the typed text.
package com.quinny898.library.persistentsearch;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Only a text field and a filtered list are built here; the library's SearchBox also has a logo, a
 * menu button and a search listener.
 */
public class SearchBox extends LinearLayout {

    private final EditText searchField;
    private final ListView resultsList;
    private final ArrayAdapter<SearchResult> resultsAdapter;
    private final ArrayList<SearchResult> initialResults = new ArrayList<>();

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        searchField = new EditText(context);
        searchField.setSingleLine(true);
        addView(searchField, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        resultsList = new ListView(context);
        resultsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<SearchResult>());
        resultsList.setAdapter(resultsAdapter);
        addView(resultsList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateResults();
            }
        });
    }

    /** Shows the initial results whose title contains the typed text. */
    public void updateResults() {
        String query = searchField.getText().toString().toLowerCase(Locale.getDefault()).trim();
        resultsAdapter.clear();
        for (SearchResult result : initialResults) {
            String title = result.title != null ? result.title.toLowerCase(Locale.getDefault()) : "";
            if (query.isEmpty() || title.contains(query)) {
                resultsAdapter.add(result);
            }
        }
        resultsAdapter.notifyDataSetChanged();
    }

    /** The suggestions offered before and while the user types. */
    public void setInitialResults(ArrayList<SearchResult> initialResults) {
        this.initialResults.clear();
        if (initialResults != null) {
            this.initialResults.addAll(initialResults);
        }
        updateResults();
    }
}
