/*
 * List row for one actor: it loads the poster with Glide, shows a "portrayed by" line built from
 * the actor's name, and shows the role. Each bind installs a click listener that opens a dialog
 * asking the user to confirm they are that character. Only a positive answer passes the actor to
 * the adapter's onClick.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestActor;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_characters_list)
public class CharactersListItemView extends TZItemView<RestActor> {

    @ViewById
    public ImageView actorPoster;
    @ViewById
    public TextView actorName;
    @ViewById
    public TextView actorRole;

    public CharactersListItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, RestActor actor) {
        super.bind(adapter, position, actor);
        // A null actor returns after the base bind, leaving the text, image and click listener
        // from any earlier bind in place.
        if (actor == null) {
            return;
        }
        GlideApp.with(getContext()).load(actor.getImages().getPoster().getMedium()).actor().into(actorPoster);
        actorName.setText(getContext().getString(R.string.CharacterPortrayedBy, actor.getName()));
        actorRole.setText(actor.getRole());
        // The listener is replaced on every bind so that it captures the current actor and adapter
        // rather than those of a previous row.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(getContext())
                        .title(getContext().getString(R.string.SoYouSayYouAre, actor.getRole()))
                        .positiveText(R.string.YesIAm)
                        .negativeText(R.string.Cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                adapter.onClick(actor);
                            }
                        })
                        .show();
            }
        });
    }

}
