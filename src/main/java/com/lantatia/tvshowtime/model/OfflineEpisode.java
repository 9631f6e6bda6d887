/*
 * Holds an episode's display data plus a local file path and size, built either from a RestEpisode
 * or by Gson from JSON. toJSON and fromJSON round-trip through Gson using the field names, so
 * renaming a field changes the stored JSON keys and stops older JSON from filling it. The whole
 * RestEpisode is kept and serialized too, and getEpisodeDir relies on it to name the episode's
 * folder.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;

import com.google.gson.Gson;
import com.lantatia.tvshowtime.R;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineEpisode {

	int id;
	Integer number;
	Integer season_number;
	Date seen_date;
	String show_name;
	String name;
	String network;
	String air_date;
	String air_time;
	String overview;
	String poster;
	String[] subtitles;
	Boolean seen;
	String file;
	Long size;
	RestEpisode episode;

	public OfflineEpisode() {
		super();
	}

	/**
	 * Reads the show name and large poster through getShow() chains. Subtitles start as an empty
	 * array rather than null. File and size stay null until their setters run.
	 */
	public OfflineEpisode(RestEpisode episode) {
		this.id = episode.getId();
		this.number = episode.getNumber();
		this.season_number = episode.getSeasonNumber();
		this.name = episode.getName();
		this.show_name = episode.getShow().getName();
		this.network = episode.getNetwork();
		this.air_date = episode.getStringAirDate();
		this.air_time = episode.getAirTime();
		this.overview = episode.getOverview();
		this.poster = episode.getShow().getAllImages().getPoster().getLarge();
		this.subtitles = new String[0];
		this.seen = episode.isSeen();
		this.seen_date = episode.getSeenDate();
		this.episode = episode;
	}

	public int getId() {
		return id;
	}

	/**
	 * A null number reads as 0, which getEpisodeNumber treats as a special.
	 */
	public Integer getNumber() {
		return number == null ? 0 : number;
	}

	public Integer getSeasonNumber() {
		return season_number == null ? 0 : season_number;
	}

	private String getSeasonNumber(Context context) {
		return context.getString(R.string.SeasonFormat, getSeasonNumber());
	}

	/**
	 * For example, a null or 0 number yields "-SPE", while 3 goes through the EpisodeFormat
	 * string.
	 */
	private String getEpisodeNumber(Context context) {
		return getNumber() == 0 ? "-SPE" : context.getString(R.string.EpisodeFormat, getNumber());
	}

	/**
	 * Joins the season text with the episode text, so season 2 with number 0 gives the
	 * SeasonFormat output followed by "-SPE".
	 */
	public String getShortNumber(Context context) {
		return getSeasonNumber(context) + getEpisodeNumber(context);
	}

	public String getName() {
		return name;
	}

	public String getShowName() {
		return show_name;
	}

	public String getNetwork() {
		return network;
	}

	public String getAirDate() {
		return air_date;
	}

	public String getOverview() {
		return overview;
	}

	public String getPoster() {
		return poster;
	}

	public String[] getSubtitles() {
		return subtitles;
	}

	public Boolean getSeen() {
		return seen;
	}

	public String getFile() {
		return file;
	}

	public Long getSize() {
		return size;
	}

	public RestEpisode getEpisode() {
		return episode;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setOverview(String overview) {
		this.overview = overview;
	}

	public void setSubtitles(String[] subtitles) {
		this.subtitles = subtitles;
	}

	public void setSeen(Boolean seen) {
		this.seen = seen;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	/**
	 * If the Gson output cannot be parsed into a JSONObject, an empty object is returned instead
	 * of throwing.
	 */
	public JSONObject toJSON() {
		JSONObject object;
		try {
			object = new JSONObject(new Gson().toJson(this));
		}
		catch (JSONException e) {
			object = new JSONObject();
		}

		return object;
	}

	/**
	 * Gson fills fields straight from the JSON keys; any key that is absent leaves its field at
	 * the default, so subtitles may be null here.
	 */
	public static OfflineEpisode fromJSON(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, OfflineEpisode.class);
	}

	/**
	 * Uses the id of the kept RestEpisode, not the id field, so episode must be set, either by the
	 * constructor or by the JSON.
	 */
	public File getEpisodeDir(Context context) {
		File dir = context.getExternalFilesDir("episodes");
		return new File(dir, String.valueOf(this.episode.getId()));
	}
}
