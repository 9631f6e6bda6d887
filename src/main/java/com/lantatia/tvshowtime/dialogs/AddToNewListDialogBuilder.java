/*
 * Shows a text-input dialog that creates a new list with the bound show as its only entry. The
 * input callback starts createList, which runs off the main thread, sends the request and passes
 * the created list, or null on any failure, to added. added runs on the UI thread and reports the
 * result. bind(show) must come before build because both createList and added read the show.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.InputType;
import android.text.Spanned;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.rest.PostList;

import java.util.Collections;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class AddToNewListDialogBuilder extends TZDialogBuilder {

    @Bean
    OttoBus bus;

    private RestShow show;

    public AddToNewListDialogBuilder(@NonNull Context context) {
        super(context);
    }

    public AddToNewListDialogBuilder bind(RestShow show) {
        this.show = show;
        return this;
    }

    @Override
    public MaterialDialog build() {
        title(R.string.NewListButtonLbl);
        positiveText(R.string.CreateListButtonLbl);
        negativeText(R.string.Cancel);
        inputType(InputType.TYPE_CLASS_TEXT);
        input(R.string.ListNamePlaceholder, 0, false, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                // The dialog is dismissed right away without waiting for the request; the outcome
                // is reported later by a toast.
                createList(input.toString(), show);
                dialog.dismiss();
            }
        });
        return super.build();
    }

    @Background
    void createList(String name, RestShow show) {
        try {
            // The request carries the typed name and a one-element id list, so the new list starts
            // with exactly this show.
            PostList list = new PostList(name, Collections.singletonList(show.getId()));
            ResponseEntity<RestList> res = app.getRestClient().createList(app.getUserId(), list);
            // Only a 200 status counts as success; any other status, such as 201, or any thrown
            // exception leads to the failure toast.
            if (res.getStatusCode() == HttpStatus.OK)
                added(res.getBody());
            else
                added(null);
        } catch (Exception ex) {
            ex.printStackTrace();
            added(null);
        }
    }

    @UiThread
    void added(RestList list) {
        if (list != null) {
            // Posted so bus subscribers learn that this show has changed.
            bus.post(new ShowEvent(show));
            // The success message embeds the name returned by the server, not the typed input.
            String message = getContext().getResources().getString(R.string.AddedToTheListX, list.getName());
            Spanned spannable = TZUtils.toSpanned(getContext(), message, R.color.saffron);
            Toast.makeText(getContext(), spannable, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.FailedToPerformAction, Toast.LENGTH_SHORT).show();
        }
    }
}
