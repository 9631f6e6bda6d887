/*
 * Creates a Play developer API client: the JSON key in the app's assets is read into a credential
 * limited to the publisher scope, and the client is built on the same HTTP transport and JSON
 * factory under the caller's application name. The class cannot be instantiated from outside, and
 * init throws IOException when the asset cannot be opened or read.
 */
package com.github.mibelia.appversionchecker;

import android.content.Context;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.androidpublisher.AndroidPublisher;
import com.google.api.services.androidpublisher.AndroidPublisherScopes;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Builds a Play developer API client authorised with the service account key shipped in the app's
 * assets.
 */
final class AndroidPublisherHelper {

  /** Asset holding the service account's JSON key. */
  static final String SERVICE_ACCOUNT_KEY_ASSET = "service_account_key.json";

  private AndroidPublisherHelper() {
  }

  static AndroidPublisher init(Context context, String applicationName) throws IOException {
    HttpTransport transport = new NetHttpTransport();
    JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
    GoogleCredential credential;
    InputStream key = context.getAssets().open(SERVICE_ACCOUNT_KEY_ASSET);
    try {
      credential = GoogleCredential.fromStream(key, transport, jsonFactory)
          .createScoped(Collections.singleton(AndroidPublisherScopes.ANDROIDPUBLISHER));
    } finally {
      // The stream is closed in finally, so the asset is released even when parsing the key
      // throws; that exception still propagates out of init.
      key.close();
    }
    return new AndroidPublisher.Builder(transport, jsonFactory, credential)
        .setApplicationName(applicationName)
        .build();
  }
}
