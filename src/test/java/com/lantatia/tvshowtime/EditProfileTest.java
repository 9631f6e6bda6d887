package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

/** G5: the profile's edit form from tvst://profile/edit saves what the user enters on the server and shows it back. */
public class EditProfileTest extends ServerReads {

    @Test
    public void theFormSavesNameBioGenderAndBirthYear() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "editor1");
        Activity screen = openLink("tvst://profile/edit");
        View form = screen.getWindow().getDecorView();
        EditText name = form.findViewById(R.id.nicknameText);
        waitFor(() -> "editor1".equals(name.getText().toString()));
        name.setText("Ed Itor");
        ((EditText) form.findViewById(R.id.bioText)).setText("Watches too much");
        ((Spinner) form.findViewById(R.id.genderSpinner)).setSelection(1);
        form.findViewById(R.id.birthYearText).findViewById(R.id.text).performClick();
        nextFrame();
        View picker = ((DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get()).getDialog().getWindow().getDecorView();
        for (String digit : new String[] {"1", "9", "8", "5"}) row(picker, Button.class, digit).performClick();
        picker.findViewById(R.id.done_button).performClick();
        nextFrame();
        form.findViewById(R.id.btSave).performClick();

        waitOn(() -> "Ed Itor".equals(read(app, "/user/" + app.getUserId() + "/social_data").get("name").getAsString()));
        JsonObject me = read(app, "/user/" + app.getUserId() + "/social_data");
        assertEquals("Watches too much", me.get("bio").getAsString());
        assertEquals("female", me.get("gender").getAsString());
        assertEquals("1985-00-00", me.get("birthday").getAsString());

        screen.finish();
        View again = openLink("tvst://profile/edit").getWindow().getDecorView();
        waitFor(() -> "Ed Itor".equals(((EditText) again.findViewById(R.id.nicknameText)).getText().toString()));
        assertEquals("Watches too much", ((EditText) again.findViewById(R.id.bioText)).getText().toString());
        assertEquals(1, ((Spinner) again.findViewById(R.id.genderSpinner)).getSelectedItemPosition());
        assertEquals("1985", ((EditText) again.findViewById(R.id.birthYearText).findViewById(R.id.text)).getText().toString());
    }
}
