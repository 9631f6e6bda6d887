/*
 * Builds a dialog that asks for a list name, creates a custom list with that name on a background
 * thread, adds the bound entity to it, and reports the outcome on the UI thread. Call bind before
 * build, because the input callback passes the bound entity to createList. createList talks to the
 * list service, sends tracking events and hands its result to added. added either posts bus events
 * and shows a toast naming the new list, or shows a failure toast when given null.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.Spanned;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.KCustomListsEvent;
import com.lantatia.tvshowtime.event.KEntitiesCustomListEvent;
import com.lantatia.tvshowtime.event.KEntityEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.KMicroServicesUtils;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;

@EBean
public class AddToNewListDialogBuilder extends TZDialogBuilder {

    /**
     * Set by bind and read both by the input callback and by added, which uses its uuid in the
     * posted entity event; null until bind is called.
     */
    private RestEntity entity;

    @Bean
    public KMicroServicesUtils msUtils;
    @EventBusGreenRobot
    public EventBus bus;
    @Bean
    public TrackingHelper trackingHelper;

    public AddToNewListDialogBuilder(@NonNull Context context) {
        super(context);
    }

    /**
     * Runs on the UI thread because it shows toasts. A non-null list means the list was created
     * and the entity was added. The entity event goes out first, then the list-level events, so
     * subscribers refresh both the item and the lists.
     */
    @UiThread
    public void added(RestEntitiesCustomList list) {
        if (list != null) {
            bus.post(new KEntityEvent(entity.getUuid(), "add-to-list"));
            String toastSome = getContext().getResources().getString(R.string.AddedToTheListX, list.getName());
            Spanned added = TZUtils.toSpanned(getContext(), toastSome, R.color.saffron);
            Toast.makeText(getContext(), added, Toast.LENGTH_SHORT).show();
            bus.post(new KCustomListsEvent());
            bus.post(new KEntitiesCustomListEvent(list));
        } else {
            Toast.makeText(getContext(), R.string.FailedToPerformAction, Toast.LENGTH_SHORT).show();
        }
    }

    public AddToNewListDialogBuilder bind(RestEntity entity) {
        this.entity = entity;
        return this;
    }

    @Override
    public MaterialDialog build() {
        title(R.string.CreateACustomList);
        content(R.string.EnterNewCustomShowListName);
        positiveText(R.string.CreateListButtonLbl);
        negativeText(R.string.Cancel);
        inputType(InputType.TYPE_CLASS_TEXT);
        // The false flag makes the dialog refuse empty input, so createList is only reached with
        // some text; the dialog is dismissed right after the background work is queued, without
        // waiting for it.
        input(R.string.ListNamePlaceholder, 0, false, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence name) {
                createList(name.toString(), entity);
                dialog.dismiss();
            }
        });
        return super.build();
    }

    @Background
    public void createList(String name, RestEntity entity) {
        try {
            RestEntitiesCustomList list = msUtils.createList(name, true);
            if (list != null) {
                trackingHelper.sendCustomListCreatedEvents();
                // If creating the list succeeds but adding the entity returns null, list is
                // cleared so added reports failure, even though the empty list now exists on the
                // server.
                if (msUtils.addToList(list, entity) == null) list = null;
                added(list);
                // Only shows and movies get a confirmation tracking event; any other entity type
                // is added without one.
                if (entity instanceof RestNewTvShow) {
                    trackingHelper.track("shw-add_to_cl_confirmed", null, entity, 0, null, false);
                } else if (entity instanceof RestMovie) {
                    trackingHelper.track("mv-add_to_cl_confirmed", null, entity, 0, null, false);
                }
            } else {
                added(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            added(null);
        }
    }
}
