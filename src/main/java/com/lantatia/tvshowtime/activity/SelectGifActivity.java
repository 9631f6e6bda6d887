/*
 * Opens a GIF search screen under the screen name /gifs/selector and loads a search fragment
 * seeded with the optional tag extra.
 */
package com.lantatia.tvshowtime.activity;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.SearchGifsFragment_;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_tz)
public class SelectGifActivity extends ComposeActivity {

    @Extra
    public String tag;

    @AfterInject
    public void init() {
        setScreenName("/gifs/selector");
    }

    @Override
    public void load() {
        // prefilled is true only for a non-empty tag: "cat" gives true, while a null or empty tag
        // gives false.
        Boolean prefilled = !StringUtils.isNullOrEmpty(tag);
        loadFragment(SearchGifsFragment_
                .builder()
                .tag(tag)
                .prefilled(prefilled)
                .build(), false);
    }
}
