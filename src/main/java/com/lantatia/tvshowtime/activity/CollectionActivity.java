package com.lantatia.tvshowtime.activity;

import android.net.Uri;
import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.CollectionFragment_;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity(R.layout.activity_tz)
public class CollectionActivity extends TZChildSupportActivity {

    @Extra
    @InstanceState
    String collectionId;
    @Extra
    @InstanceState
    Parcelable collectionParcel;
    @Extra
    @InstanceState
    Integer scrollToIndex;

    @Override
    protected void load() {
        Uri data = getIntent().getData();
        if (data != null && data.toString().startsWith("tvst://collection")) {
            // Deep link: the first path segment is the collection id
            List<String> params = data.getPathSegments();
            // A deep link with no path segments keeps the id from the extras or the restored
            // state.
            if (params.size() > 0)
                collectionId = params.get(0);
        }
        loadFragment(CollectionFragment_.builder()
                .collectionId(collectionId)
                .collectionParcel(collectionParcel)
                .scrollToIndex(scrollToIndex)
                .build(), false);
    }
}
