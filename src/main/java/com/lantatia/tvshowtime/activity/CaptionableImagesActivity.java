/*
 * Lets the user pick captionable images for an episode and, for each picked screencap, attaches
 * the episode quotes spoken around its timestamp. fetchScreencaps loads the quotes once in a
 * background call and stores them as a start-time map plus a sorted key list. select then finds
 * the nearest quote and its neighbours under quotesLock. The selection fragment reads and changes
 * the selection through the SelectListener methods, and getSelected returns the picks in the order
 * they were made. The episode itself is handed over through the Holder enum, keyed by the sync
 * extra.
 */
package com.lantatia.tvshowtime.activity;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.CaptionableImagesSelectFragment;
import com.lantatia.tvshowtime.fragment.CaptionableImagesSelectFragment_;
import com.lantatia.tvshowtime.model.RestCaptionableImage;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestQuote;
import com.lantatia.tvshowtime.model.RestScreencap;
import com.lantatia.tvshowtime.rest.RestSticker;

import icepick.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EActivity(R.layout.activity_tz)
public class CaptionableImagesActivity extends ComposeActivity implements CaptionableImagesSelectFragment.SelectListener {

    @State
    public RestEpisode episode;
    @InstanceState
    @Extra
    public Integer showId;
    @InstanceState
    @Extra
    public Integer episodeId;
    @Extra
    public int sync = 0;
    /**
     * Selected images keyed by id; ids keeps the same ids in selection order, which getSelected
     * relies on.
     */
    private HashMap<String, RestCaptionableImage> selected = new HashMap<String, RestCaptionableImage>();
    /**
     * Guards quotes and quotesKeys as a pair, so fillQuotes never sees a map from one fetch with
     * keys from another.
     */
    private final Object quotesLock = new Object();
    private List<String> ids = new ArrayList<String>();
    private List<RestSticker> stickers = new ArrayList<RestSticker>();
    /**
     * Quote text keyed by start time; quotesKeys holds the same keys in ascending order, so
     * neighbouring quotes can be reached by index.
     */
    private TreeMap<Integer, String> quotes = new TreeMap<Integer, String>();
    private List<Integer> quotesKeys = new ArrayList<Integer>();
    private boolean loaded = false;

    @Override
    public boolean isSelected(final RestCaptionableImage image) {
        return selected.containsKey(image.getId());
    }

    @Override
    public void select(int position, RestCaptionableImage image) {
        selected.put(image.getId(), image);
        ids.add(image.getId());
        // Quotes are filled only for screencaps, and nothing is attached while quotes are not
        // loaded yet.
        if (image instanceof RestScreencap)
            synchronized (quotesLock) {
                fillQuotes((RestScreencap)image);
            }
    }

    @Override
    public void remove(int position, RestCaptionableImage image) {
        selected.remove(image.getId());
        ids.remove(image.getId());
        if (image instanceof RestScreencap)
            ((RestScreencap)image).clearQuotes();
    }

    @Override
    public int nbSelected() {
        return selected.size();
    }

    @AfterInject
    public void init() {
        // Takes the episode from Holder only when sync matches the value the launcher got from
        // setEpisode; this runs after extras are injected, so sync is already set.
        episode = Holder.INSTANCE.getEpisode(sync);
        setScreenName("/memes/composer");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume; after a successful fetch, the loaded flag makes later calls
        // return at once.
        fetchScreencaps();
    }

    @Override
    public void onDestroy() {
        selected.clear();
        ids.clear();
        quotes.clear();
        quotesKeys.clear();
        super.onDestroy();
    }

    private void fillPreviousQuotes(int amount, final List<String> allQuotes, final Integer indexQuote) {
        for (int i = 1; i <= amount; i++)
            if (indexQuote - i >= 0)
                allQuotes.add(0, quotes.get(quotesKeys.get(indexQuote - i)));
    }

    private void fillNextQuotes(int amount, final List<String> allQuotes, final Integer indexQuote) {
        for (int i = 1; i <= amount; i++)
            if (indexQuote + i < quotesKeys.size())
                allQuotes.add(quotes.get(quotesKeys.get(indexQuote + i)));
    }

    /**
     * Picks the first quote starting at or after the screencap timestamp, then up to five before
     * it and five after it, in time order. Example: keys 0,10,20,30 and timestamp 15 give key 20
     * at index 2; 10 and then 0 are inserted in front and 30 is appended, giving quotes
     * 0,10,20,30. A timestamp past the last start leaves the screencap unchanged.
     */
    private void fillQuotes(final RestScreencap screencap) {
        List<String> allQuotes = new ArrayList<String>();
        Integer quoteTimestamp = quotes.ceilingKey(screencap.getTimestamp());
        if (quoteTimestamp == null)
            return ;
        Integer indexQuote = quotesKeys.indexOf(quoteTimestamp);
        allQuotes.add(quotes.get(quotesKeys.get(indexQuote)));
        fillPreviousQuotes(5, allQuotes, indexQuote);
        fillNextQuotes(5, allQuotes, indexQuote);
        screencap.setQuotes(allQuotes);
    }

    @Background
    public synchronized void fetchScreencaps() {
        if (loaded)
            return;
        try {
            ResponseEntity<RestEpisode> response = app.getRestClient().getEpisodeScreencaps(showId, episodeId);
            if (response.getStatusCode() == HttpStatus.OK) {
                TreeMap<Integer, String> filled = new TreeMap<Integer, String>();
                for (RestQuote quote : response.getBody().getQuotes())
                    filled.put(quote.getStart(), quote.getText());
                synchronized (quotesLock) {
                    quotes = filled;
                    quotesKeys = new ArrayList<Integer>(filled.keySet());
                }
                loaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<RestCaptionableImage> getSelected() {
        List<RestCaptionableImage> captions = new ArrayList<RestCaptionableImage>();
        for (String id : ids)
            captions.add(selected.get(id));
        return captions;
    }

    @Override
    public void load() {
        loadFragment(CaptionableImagesSelectFragment_.builder().showId(showId).episodeId(episodeId).episodeParcel(Parcels.wrap(episode)).build(), false);
    }

    public List<RestSticker> getStickers() {
        // Returns a fresh empty list when setStickers stored null.
        return stickers == null ? new ArrayList<RestSticker>() : stickers;
    }

    public void setStickers(List<RestSticker> stickers) {
        this.stickers = stickers;
    }

    /**
     * One-slot hand-off of an episode between the screen that launches this activity and init.
     */
    public enum Holder {
        INSTANCE;
        private int sync = 0;
        private RestEpisode episode;

        /**
         * Returns the stored episode only if sync matches the last counter from setEpisode, and
         * clears it either way, so a second read gets null. Example: setEpisode returns 3;
         * getEpisode(3) yields the episode, while getEpisode(2) or a repeat call yields null.
         */
        public RestEpisode getEpisode(int sync) {
            RestEpisode episode = sync == this.sync ? this.episode : null;
            this.episode = null;
            return episode;
        }

        /**
         * Each call bumps the counter, so every earlier sync value becomes stale.
         */
        public int setEpisode(RestEpisode episode) {
            this.episode = episode;
            return ++this.sync;
        }
    }
}
