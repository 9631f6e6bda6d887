/*
 * Collects profile fields one at a time: each method appends one key, so only the fields whose
 * methods were called are sent. Because add appends to the key's value list, calling a method
 * twice gives that key two values. The social account methods use keys ending in _name.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostSocialData extends LinkedMultiValueMap<String, String> {

	public void addAvatar(String avatar) {
		add("avatar", avatar);
	}

	public void addBio(String bio) {
		add("bio", bio);
	}

	public void addBirthday(String birthday) {
		add("birthday", birthday);
	}

	public void addCountryCode(String countryCode) {
		add("country_code", countryCode);
	}

	public void addCover(String url) {
		add("cover_url", url);
	}

	public void addFacebook(String facebook) {
		add("facebook_name", facebook);
	}

	/**
	 * A null id sends an empty string instead of leaving the key out.
	 */
	public void addFavoriteCharacter(Integer favoriteCharacterId) {
		if (favoriteCharacterId == null) {
			add("favorite_character_id", "");
		} else
			add("favorite_character_id", String.valueOf(favoriteCharacterId));
	}

	public void addGender(String gender) {
		add("gender", gender);
	}

	public void addInstagram(String instagram) {
		add("instagram_name", instagram);
	}

	public void addMail(String email) {
		add("mail", email);
	}

	public void addNickname(String nickname) {
		add("nickname", nickname);
	}

	public void addPublicEmail(String mail) {
		add("public_email", mail);
	}

	public void addSnapchat(String snapchat) {
		add("snapchat_name", snapchat);
	}

	public void addTwitter(String twitter) {
		add("twitter_name", twitter);
	}

	public void addWebsite(String website) {
		add("website", website);
	}

	public void addYoutubeChannel(String youtube) {
		add("youtube_channel", youtube);
	}
}
