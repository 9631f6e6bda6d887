/*
 * Cast member model with an id, actor and role names, a vote count, images and the show. Getters
 * replace null text with an empty string, trim the rest, and turn a null vote count into 0; vote,
 * unvote and compareTo all work through getNbVotes. Equality and hashing use id alone, while
 * natural ordering ranks by votes, so two actors can compare as 0 without being equal.
 */
package com.lantatia.tvshowtime.model;

import androidx.annotation.NonNull;

import com.lantatia.tvshowtime.util.StringUtils;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestActor implements Serializable, Comparable<RestActor> {

	public int id;
	public Integer actor_id;
	public Integer nb_votes;
	public String one_word_role;
	public String role;
	public String name;
	public RestActorImages images;
	public RestShow show;

	public RestActor() {
	}

	public RestActor(int id) {
		this.id = id;
	}

	/**
	 * Copies a new-character record: name takes the actor name and role the character name; images
	 * and show stay null when the source has none.
	 */
	public RestActor(RestNewCharacter newMember) {
		this.id = newMember.getId();
		this.name = newMember.getActor_name();
		this.role = newMember.getName();
		this.one_word_role = newMember.getOne_word_name();
		this.nb_votes = newMember.getVote_count();
		if (newMember.getPoster() != null)
			this.images = new RestActorImages(newMember.getPoster());
		if (newMember.getShow() != null)
			this.show = new RestShow(newMember.getShow());
	}

	public int getId() {
		return id;
	}

	public RestActorImages getImages() {
		return images;
	}

	public String getName() {
		return name == null ? "" : name.trim();
	}

	public Integer getNbVotes() {
		return nb_votes == null ? 0 : nb_votes;
	}

	public String getOneWordRole() {
		return one_word_role == null ? "" : one_word_role.trim();
	}

	public String getRole() {
		return role == null ? "" : role.trim();
	}

	public RestShow getShow() {
		return show;
	}

	public String toHashTag() {
		String mainRole = getRole();
		// An empty role yields an empty string, not a bare #team.
		if (StringUtils.isNullOrEmpty(mainRole))
			return "";
		// strip quoted and bracketed parts and anything after a separator
		String mainRoleString = mainRole.replaceAll("\u201c.+\u201d", "")
				.replaceAll("\".+\"", "").replaceAll("'.+'", "")
				.replaceAll("\\(.+\\)", "").replaceAll("\\[.+\\]", "")
				.replaceAll("\\{.+\\}", "")
				.replaceAll("\\|.*", "")
				.replaceAll("/.*", "")
				.replaceAll("\\\\.*", "")
				.replaceAll("[\\p{Punct}]", "");
		// Example: role "Officer Smith / Jones" reaches this line as "Officer Smith " because
		// everything from the slash on is dropped; the bracket and quote patterns are greedy, so
		// "A (x) B (y)" loses "(x) B (y)".
		mainRoleString = StringUtils.toCamelCase(mainRoleString, true, false);
		return "#team" + mainRoleString;
	}

	public void unvote() {
		// A null count counts as 0, so unvote on an actor without votes leaves -1.
		nb_votes = getNbVotes() - 1;
	}

	public void vote() {
		nb_votes = getNbVotes() + 1;
	}

	@Override
	public boolean equals(Object o) {
		// Only ids are compared; any other object falls back to identity equality.
		if (o instanceof RestActor)
			return ((RestActor) o).getId() == getId();
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Matches equals, which also uses only id.
		return id;
	}

	@Override
	public int compareTo(@NonNull RestActor another) {
		// Higher vote counts sort first: 5 against 3 returns -1, and null counts are treated as 0.
		int t1Votes = getNbVotes();
		int t2Votes = another.getNbVotes();
		if (t1Votes > t2Votes) {
			return -1;
		}
		if (t1Votes < t2Votes) {
			return 1;
		}
		return 0;
	}

}
