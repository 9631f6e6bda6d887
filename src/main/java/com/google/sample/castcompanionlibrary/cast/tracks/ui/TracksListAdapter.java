/*
 * Shows a list of media tracks as rows, each with a radio button and the track name, and lets the
 * user pick at most one. getView builds or reuses each row and sends the row's clicks to onClick.
 * onClick records that row's position and refreshes the list, so getView re-checks only the chosen
 * radio. getSelectedTrack then reads the choice.
 */
package com.google.sample.castcompanionlibrary.cast.tracks.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.cast.MediaTrack;
import com.google.sample.castcompanionlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for the presentation of tracks.
 */
public class TracksListAdapter extends ArrayAdapter<MediaTrack> implements View.OnClickListener {
    /**
     * Private copy of the tracks passed to the constructor, so later changes to the caller's list
     * leave the rows unchanged; getCount and getView read this list rather than the ArrayAdapter
     * storage, which the constructor leaves empty.
     */
    private final List<MediaTrack> mTracks;
    private final Context mContext;
    /**
     * Index into mTracks of the chosen track, or -1 while nothing is chosen.
     */
    private int mSelectedPosition = -1;

    public TracksListAdapter(Context context, int resource, List<MediaTrack> tracks, int selected) {
        super(context, resource);
        mContext = context;
        mTracks = new ArrayList<MediaTrack>();
        mTracks.addAll(tracks);
        // The caller's selected index is checked on first display; passing -1 starts with no
        // selection.
        mSelectedPosition = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a fresh row needs inflating and view lookups; a recycled row already carries its
        // Holder in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.tracks_row_layout, parent, false);
            holder = new Holder();
            holder.radio = (RadioButton) convertView.findViewById(R.id.radio);
            holder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The position is rebound every time because a recycled row may now show a different
        // track; onClick reads it back, so tapping the third row sets mSelectedPosition to 2.
        holder.radio.setTag(position);
        holder.radio.setChecked(mSelectedPosition == position);
        // The listener is on the whole row, so a tap anywhere on it selects the track.
        convertView.setOnClickListener(this);
        holder.label.setText(mTracks.get(position).getName());
        return convertView;
    }

    @Override
    public int getCount() {
        return mTracks == null ? 0 : mTracks.size();
    }

    @Override
    public void onClick(View v) {
        // v is a row view whose tag holds the Holder set in getView.
        Holder holder = (Holder) v.getTag();
        mSelectedPosition = (Integer) holder.radio.getTag();
        // Redrawing the visible rows unchecks the previously chosen radio and checks the new one.
        notifyDataSetChanged();
    }

    public MediaTrack getSelectedTrack() {
        return mSelectedPosition >= 0 ? mTracks.get(mSelectedPosition) : null;
    }

    /**
     * Caches a row's child views so reused rows skip findViewById.
     */
    class Holder {
        RadioButton radio;
        TextView label;
    }
}
