/*
 * Drives the whole profile edit flow from its link and checks that every entry reaches the server
 * and comes back. The test fills in the text fields, the gender spinner and the birth-year picker
 * dialog. The choose helper runs the character and cover choosers, and cropPhoto runs the photo's
 * gallery-and-crop flow. Each chooser and crop screen is started by hand from the intent the form
 * asked for, and its result is fed back through the shadow activity. After saving, the test polls
 * the server's social data, reopens the form to check it reloads every field, and finally replaces
 * the photo from the profile tab's header.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.view.CharactersListItemView;
import com.lantatia.tvshowtime.view.FanartItemView;
import com.lantatia.tvshowtime.view.SimpleShowItemView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The profile's edit form from tvst://profile/edit saves what the user enters on the server and shows it back. */
public class EditProfileTest extends ServerReads {

    @Test
    public void theFormSavesWhatTheUserEnters() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "editor1");
        // Following show 101 gives the character and cover choosers a show, "Harbor Lights", to
        // list.
        ProfileHost.call("PUT", "/user/" + app.getUserId() + "/followed_show", app.getAccessToken(), "show_id=101");
        Activity screen = openLink("tvst://profile/edit");
        View form = screen.getWindow().getDecorView();
        EditText name = form.findViewById(R.id.nicknameText);
        // The nickname shows that the profile has loaded, and the delete-photo button stays hidden
        // while the user has no photo.
        waitFor(() -> "editor1".equals(name.getText().toString()) && form.findViewById(R.id.deletePhoto).getVisibility() == View.GONE);
        name.setText("Ed Itor");
        ((EditText) form.findViewById(R.id.bioText)).setText("Watches too much");
        ((Spinner) form.findViewById(R.id.genderSpinner)).setSelection(1);
        // The year field opens a picker dialog fragment, and nextFrame lets it appear before its
        // decor view is searched.
        form.findViewById(R.id.birthYearText).findViewById(R.id.text).performClick();
        nextFrame();
        View picker = ((DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get()).getDialog().getWindow().getDecorView();
        // Tapping the digits one button at a time makes 1985; the server keeps a year with no day
        // or month as "1985-00-00".
        for (String digit : new String[] {"1", "9", "8", "5"}) row(picker, Button.class, digit).performClick();
        picker.findViewById(R.id.done_button).performClick();
        // The favourite character (confirmed in its dialog) and the cover, each picked from the user's show.
        choose(screen, R.id.character, CharactersListItemView.class, "Ada Finch");
        assertEquals("Ada Finch", ((TextView) form.findViewById(R.id.characterName)).getText().toString());
        // A null pick takes the first fanart row, which needs no confirming; the server then
        // reports a cover ending in /static/fanarts/101.jpg.
        choose(screen, R.id.banner, FanartItemView.class, null);
        cropPhoto(app, screen, screen.findViewById(R.id.photo));
        form.findViewById(R.id.btSave).performClick();

        // Saving posts in the background, so the test waits for the new name on the server before
        // reading the other fields.
        waitOn(() -> "Ed Itor".equals(read(app, "/user/" + app.getUserId() + "/social_data").get("name").getAsString()));
        JsonObject me = read(app, "/user/" + app.getUserId() + "/social_data");
        assertEquals("Watches too much", me.get("bio").getAsString());
        assertEquals("female", me.get("gender").getAsString());
        assertEquals("1985-00-00", me.get("birthday").getAsString());
        assertEquals(10103, me.getAsJsonObject("favorite_character").get("id").getAsInt());
        assertTrue(me.get("cover").getAsString(), me.get("cover").getAsString().endsWith("/static/fanarts/101.jpg"));
        try (InputStream photo = new URL(me.get("image").getAsString()).openStream()) { // the cropped picture, as a PNG
            // Bytes two to four of the PNG signature are the letters "PNG". ISO-8859-1 maps each
            // byte to one char, so substring(1) skips exactly the first byte.
            assertEquals("PNG", new String(photo.readNBytes(4), StandardCharsets.ISO_8859_1).substring(1));
        }

        // A fresh form is opened, so the values it shows must have been reloaded from the server.
        screen.finish();
        View again = openLink("tvst://profile/edit").getWindow().getDecorView();
        waitFor(() -> "Ed Itor".equals(((EditText) again.findViewById(R.id.nicknameText)).getText().toString()));
        assertEquals("Watches too much", ((EditText) again.findViewById(R.id.bioText)).getText().toString());
        assertEquals(1, ((Spinner) again.findViewById(R.id.genderSpinner)).getSelectedItemPosition());
        assertEquals("1985", ((EditText) again.findViewById(R.id.birthYearText).findViewById(R.id.text)).getText().toString());
        assertEquals("Ada Finch", ((TextView) again.findViewById(R.id.characterName)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.deleteBanner).getVisibility());
        waitFor(() -> again.findViewById(R.id.deletePhoto).getVisibility() == View.VISIBLE); // shown once the photo loads

        // The profile page's own photo (the PROFILE tab's header): a new cropped picture replaces it.
        Activity main = openLink("tvst://profile");
        // A one-element array lets the lambda keep the view it finds.
        View[] photo = {null};
        waitFor(() -> (photo[0] = FindFriendsTest.find(main.getWindow().getDecorView(), View.class, v -> v.getId() == R.id.profileImage)) != null);
        cropPhoto(app, main, photo[0]);
        // The header's new crop uploads another image, so the test waits until the server's image
        // URL points at the new avatar path.
        waitOn(() -> read(app, "/user/" + app.getUserId() + "/social_data").get("image").getAsString().endsWith("/static/avatars/1-2.png"));
    }

    /**
     * Taps a chooser button of the form, then the user's show, then the row showing `pick` (null: the first row, which
     * needs no confirming), and hands the chooser's result back to the form.
     */
    private static void choose(Activity form, int button, Class<? extends View> rowType, String pick) throws Exception {
        form.getWindow().getDecorView().findViewById(button).performClick();
        // The shadow records the for-result start instead of launching it, so the chooser is built
        // by hand from that intent.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        Activity chooser = Robolectric.buildActivity(UserActivity_.class, started.intent).setup().get();
        View root = chooser.getWindow().getDecorView();
        // The chooser lists the user's shows first, and the followed show appears only once it has
        // loaded.
        waitFor(() -> row(root, SimpleShowItemView.class, "Harbor Lights") != null);
        row(root, SimpleShowItemView.class, "Harbor Lights").performClick();
        View[] hit = {null};
        // A null pick takes the first row of the type; otherwise the row that shows the given
        // text.
        waitFor(() -> (hit[0] = pick == null ? FindFriendsTest.find(root, rowType) : row(root, rowType, pick)) != null);
        hit[0].performClick();
        // A named pick opens a confirm dialog, and the positive action accepts it.
        if (pick != null)
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(chooser.isFinishing());
        // Returns the chooser's result code and intent to the form under the original request, as
        // the system would.
        shadowOf(form).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        nextFrame();
    }

    /** A photo button's menu: a red picture picked from the gallery, cropped in the crop screen. */
    private static void cropPhoto(TVShowTimeApplication app, Activity screen, View button) throws Exception {
        // An 8x8 red PNG in the cache directory stands as the picture the gallery returns.
        File picture = new File(app.getCacheDir(), "me.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        button.performClick();
        // The menu is a bottom sheet's list, and the test takes row 0 as the gallery choice whose
        // start it answers next.
        ListView menu = FindFriendsTest.find(FindFriendsTest.find(screen.getWindow().getDecorView(), MenuSheetView.class), ListView.class);
        menu.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // Answering the gallery request with the file's URI makes the screen start the crop
        // activity for a result.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Confirms the crop with the crop screen's text view labelled with the platform's OK
        // string.
        row(cropper.getWindow().getDecorView(), TextView.class, app.getString(android.R.string.ok)).performClick();
        // Hands the crop result back; nextFrame lets the screen act on it.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        nextFrame();
    }
}
