package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.firebase.client.Firebase;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.CaptionableImagesSelectFragment;
import com.lantatia.tvshowtime.fragment.ChatFragment;
import com.lantatia.tvshowtime.fragment.ChatFragment_;
import com.lantatia.tvshowtime.model.RestCaptionableImage;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestSocialEvent;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.parceler.Parcels;

@EActivity(R.layout.activity_chat)
public class ChatActivity extends TZSupportActivity implements
        CaptionableImagesSelectFragment.ClickListener {

    private static final String TAG = ChatActivity.class.getSimpleName();

    @Extra
    Boolean forceRecreate = false;
    @Extra
    List<Parcelable> invitees;
    @Extra
    Parcelable event;
    @Extra
    Parcelable episode;
    @Extra
    Integer event_id;

    /**
     * Created on the first intent and reused for later ones, so rebinding updates the existing
     * fragment rather than stacking new ones; cleared in onDestroy.
     */
    private ChatFragment fragment;
    /**
     * The image currently marked as clicked; click keeps at most one image marked at a time.
     */
    private RestCaptionableImage image;

    public ChatFragment getFragment() {
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_enter,
                R.anim.activity_open_exit);
        // Launch and later intents bind the fragment through the same path. onNewIntent makes its
        // argument the activity's intent, which injects that intent's extras into the fields.
        onNewIntent(getIntent());
        Firebase.setAndroidContext(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Uri data = intent.getData();
        if (data != null && data.toString().startsWith("tvst://social_event")) {
            event_id = Integer.parseInt(data.getPathSegments().get(0));
            forceRecreate = true;
        }
        if (fragment == null)
            fragment = new ChatFragment_();
        // event_id is bound even when it is null; the event, episode and invitees are bound only
        // when their extras are present.
        fragment.bind(event_id);
        if (event != null) {
            RestSocialEvent evt = Parcels.unwrap(event);
            fragment.bind(evt);
        }
        if (episode != null) {
            RestEpisode ep = Parcels.unwrap(episode);
            fragment.bind(ep);
        }
        if (invitees != null) {
            List<RestUser> tempInvitees = RestUser
                    .fromParcelableList(invitees);
            fragment.bind(tempInvitees);
        }
        loadFragment(fragment, false);
    }
    
    @Override
    public void click(RestCaptionableImage selectedImage) {
        // Unmarks the previous pick before marking the new one, so only the latest pick stays
        // highlighted.
        if (image != null)
            image.setClicked(false);
        selectedImage.setClicked(true);
        image = selectedImage;
    }

    @Override
    public void post(RestCaptionableImage selectedImage) {
        // Back is pressed before posting; the image then goes to the fragment and the selection is
        // forgotten, so the next pick starts with nothing marked.
        onBackPressed();
        if (fragment != null)
            fragment.post(selectedImage);
        image = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_enter,
                R.anim.activity_back_exit);
    }

    @Override
    protected void onDestroy() {
        // Drops the references so the fragment and image are not kept alive past the activity.
        fragment = null;
        image = null;
        super.onDestroy();
    }
}
