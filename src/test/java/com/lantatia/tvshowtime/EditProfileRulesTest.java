/*
 * Checks two rules of the profile edit form against the server. First a bio, a favourite character
 * and a cover are seeded through the API. Each delete button then clears only its own field on the
 * server, and the form updates to match. Last, backing out with an unsaved bio edit raises a
 * warning dialog whose negative button closes the screen without saving. The deletes run and are
 * checked before the bio is edited, so the final read shows that discarding kept the seeded "Old"
 * bio.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The profile edit form's rules: what the edit form's delete buttons post, and what leaving it with unsaved changes does. */
public class EditProfileRulesTest extends ServerReads {

    /** The delete buttons each clear one thing on the server; leaving with an unsaved change asks, and discarding saves nothing. */
    @Test
    public void deletingAndLeaving() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "editor2");
        // The same social-data path is written once to seed the profile and then read back after
        // each delete.
        String me = "/user/" + app.getUserId() + "/social_data";
        // Seeds the profile before the form opens, so the form has a character to show and a cover
        // to delete.
        ProfileHost.call("POST", me, app.getAccessToken(), "bio=Old&favorite_character_id=10101&cover_url=" + server.baseUrl() + "/static/fanarts/102.jpg");
        Activity screen = openLink("tvst://profile/edit");
        TextView character = screen.findViewById(R.id.characterName);
        // The form loads asynchronously, and the seeded character id shows as this name once it
        // has loaded.
        waitFor(() -> "Mara Quill".equals(character.getText().toString()));
        screen.findViewById(R.id.deleteCharacter).performClick();
        // The server is checked first, for favorite_character now JSON null; the form then falls
        // back to its prompt text.
        waitOn(() -> read(app, me).get("favorite_character").isJsonNull());
        waitFor(() -> app.getString(R.string.WhichCharacterAreYou).equals(character.getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.deleteBanner).getVisibility());
        screen.findViewById(R.id.deleteBanner).performClick();
        waitOn(() -> read(app, me).get("cover").isJsonNull());
        waitFor(() -> screen.findViewById(R.id.deleteBanner).getVisibility() == View.GONE);
        // Neither delete touched the bio.
        assertEquals("Old", read(app, me).get("bio").getAsString());

        ((EditText) screen.findViewById(R.id.bioText)).setText("New");
        // The bio now differs from the server's copy, so back asks before leaving.
        screen.onBackPressed();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.YourChangesWillBeLost), ask.getContentView().getText().toString());
        // The negative action discards: the screen finishes, and the server's bio is still "Old".
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("Old", read(app, me).get("bio").getAsString());
    }
}
