/*
 * Lets the user find a GIF by tag. Text typed into the search box becomes the tag list passed to
 * the adapter, and results show in a recycler view that requests further pages as the user nears
 * the end. When opened with a tag and without prefilled set, the search box is hidden and only
 * that tag is searched. The adapter reports loading, loaded and error events back, and these
 * update the loading state, the empty message and the retry prompt only while the fragment is
 * resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.GifsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EFragment(R.layout.fragment_search_gifs)
public class SearchGifsFragment extends ComposeFragment implements TZRecyclerAdapter.OnLoadListener {
    @ViewById
    public SpeedyLinearRecyclerView gifs;
    @ViewById
    public View emptyList;
    @ViewById
    public TextView emptyListText;
    @ViewById
    public AutoCompleteTextView searchGif;
    @ViewById
    public View searchWrapper;
    @ViewById
    public View btClear;
    @Bean
    public GifsAdapter adapter;
    @SystemService
    public InputMethodManager imm;
    @FragmentArg
    @InstanceState
    public String tag;
    @FragmentArg
    @InstanceState
    public Boolean prefilled = false;
    private LinearLayoutManager lm;
    /**
     * Current search terms handed to the adapter. It stays null until a tag or text arrives, and
     * becomes an empty list after the text is cleared.
     */
    private List<String> tags;

    @AfterInject
    public void init() {
        if (tag != null) {
            tags = Collections.singletonList(tag);
        }
    }

    @AfterViews
    public void initViews() {
        // Shows the editable box when there is no tag or prefilled is true; otherwise runs a fixed
        // search on the tag.
        if (tag == null || prefilled) {
            // A threshold of 1 makes suggestions appear after the first character.
            searchGif.setThreshold(1);
            searchGif.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    imm.hideSoftInputFromWindow(searchGif.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
            searchGif.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Runs on every edit, including clearing, so search also handles empty text.
                    search(s.toString());
                    if (s.length() > 0) {
                        btClear.setVisibility(View.VISIBLE);
                    } else {
                        btClear.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // The watcher is already registered, so setting the tag here starts a search right
            // away. The cursor is moved to the end of the tag.
            if (tag != null) {
                searchGif.setText(tag);
                searchGif.setSelection(tag.length());
            }
            searchWrapper.setVisibility(View.VISIBLE);
            // For prefilled text the keyboard is hidden immediately and again on the next
            // message-loop pass; otherwise the box takes focus for typing.
            if (prefilled) {
                searchGif.clearFocus();
                imm.hideSoftInputFromWindow(searchGif.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                searchGif.post(new Runnable() {
                    @Override
                    public void run() {
                        imm.hideSoftInputFromWindow(searchGif.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                });
            } else {
                searchGif.requestFocus();
            }
        } else {
            searchWrapper.setVisibility(View.GONE);
            adapter.search(tags, 0);
        }
        lm = (LinearLayoutManager) gifs.getLayoutManager();
        gifs.setAdapter(adapter);
        gifs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the keyboard and drops focus once the user scrolls away from the first
                // item.
                if (!isListAtTop() && dy != 0) {
                    hideKeyboard(true);
                }
                // Fetch the next page when nearing the end of the list
                if (lm.findLastVisibleItemPosition() >= (lm.getItemCount() - 6)) {
                    // With 20 items, the next page is requested once the last visible index
                    // reaches 14. This can fire on several scroll events in a row.
                    adapter.searchNextPage(tags);
                }
                if (gifs != null) {
                    float elev = 0;
                    // Elevation is 0 at offset 0 and the toolbar_elevation dimension once any
                    // scroll offset exists.
                    if (gifs.computeVerticalScrollOffset() > 0) {
                        elev = getResources().getDimensionPixelSize(R.dimen.toolbar_elevation);
                    }
                    appBarLayout.setElevation(elev);
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        activity.setSupportActionBar(toolbar);
        String title = getString(R.string.SelectGIF);
        // The format adds a trailing s; for example, tag cat gives the title #cats.
        if (tag != null && !prefilled)
            title = String.format("#%ss", tag);
        setTitle(title);
    }

    @Click
    public void btClear() {
        adapter.clear();
        // Setting null text fires the watcher with empty text, so search("") also resets tags.
        searchGif.setText(null);
        btClear.setVisibility(View.GONE);
        imm.showSoftInput(searchGif, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean onBackPressed() {
        hideKeyboard(false);
        return super.onBackPressed();
    }

    private boolean isListAtTop() {
        // False before lm is set in initViews.
        return lm != null && lm.findFirstVisibleItemPosition() == 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with attach in onResume. loaded() clears any loading indicator left from a load
        // that was still running.
        adapter.detach(this);
        if (gifs != null) {
            gifs.stopScroll();
        }
        loaded();
        hideKeyboard(false);
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void clearSearch() {
        // Ignored when not resumed, as are the load callbacks below.
        if (!isResumed()) {
            return;
        }
        adapter.clear();
        emptyList.setVisibility(View.GONE);
    }

    private void load() {
        if (adapter.isLoaded() && !mRefresh) {
            // Key -1 makes onLoaded skip scrolling to the top when cached results are reused.
            onLoaded(-1, 0, adapter.getItemCount());
        } else {
            adapter.search(tags, 0);
        }
    }

    private void search(String text) {
        if (text.isEmpty()) {
            // An empty list rather than null means the next onLoaded keeps the empty message
            // hidden.
            tags = new ArrayList<>();
        } else {
            tags = Collections.singletonList(text);
        }
        // Cancels, with interruption, any BackgroundExecutor tasks tagged search before the
        // adapter is reset, so tasks for earlier text stop.
        BackgroundExecutor.cancelAll("search", true);
        adapter.reset();
        if (StringUtils.isNullOrEmpty(text)) {
            clearSearch();
        } else {
            adapter.search(tags, 0);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int key, int offset) {
        if (!isResumed()) {
            return;
        }
        // Only a first-page load shows the loading indicator; later pages load without it.
        if (offset == 0) {
            loading();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int key, int offset, int count) {
        if (!isResumed()) {
            return;
        }
        loaded();
        if (offset == 0) {
            // The message shows only if the first page came back empty for a non-empty search. For
            // example, count 0 with tags [x] shows it, but count 0 with no tags hides it.
            emptyList.setVisibility(count == 0 && tags != null && !tags.isEmpty() ? View.VISIBLE : View.GONE);
            // Fresh results scroll to the top; key -1 from load skips this.
            if (key >= 0) {
                lm.scrollToPosition(0);
            }
        } else {
            emptyList.setVisibility(View.GONE);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int key, int offset, int count, Exception e) {
        if (!isResumed()) {
            return;
        }
        // With nothing shown yet, this goes through onLoaded so the empty message is updated.
        // After that, networkError offers a retry that reruns load.
        if (adapter.isEmpty()) {
            onLoaded(key, offset, count);
        } else {
            loaded();
        }
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    public void hideKeyboard(boolean clearFocus) {
        // Does nothing until the search box is bound; focus is dropped only when clearFocus is
        // true.
        if (searchGif != null) {
            imm.hideSoftInputFromWindow(searchGif.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (clearFocus)
                searchGif.clearFocus();
        }
    }
}
