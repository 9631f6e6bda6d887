/*
 * Builds a field map holding the whole contact list as a single JSON array string under
 * "contacts".
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;

import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostContacts extends LinkedMultiValueMap<String, String> {

    public PostContacts(List<String> contacts) {
        add("contacts", new Gson().toJson(contacts));
    }

}
