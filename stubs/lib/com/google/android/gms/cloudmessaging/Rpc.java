// Stand-in for Play services' instance-ID (push token) service as Firebase reaches it, in place of the served Rpc client of play-services-cloud-messaging: this machine has no Play services to ask, so a token request is answered here with a token made for the app instance (kept until deleted), as the service would.
package com.google.android.gms.cloudmessaging;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Rpc {
    private static final Map<String, String> tokens = new HashMap<>();

    public Rpc(Context context) {
    }

    /** A token request (or, with "delete", its removal) from the Firebase instance-ID and messaging libraries. */
    public Task<Bundle> send(Bundle request) {
        String key = request.getString("appid") + "|" + request.getString("sender") + "|" + request.getString("scope");
        Bundle response = new Bundle();
        synchronized (tokens) {
            if (request.containsKey("delete")) {
                tokens.remove(key);
                response.putString("unregistered", request.getString("appid"));
            } else {
                String token = tokens.get(key);
                if (token == null) tokens.put(key, token = request.getString("appid") + ":" + UUID.randomUUID().toString().replace("-", ""));
                response.putString("registration_id", token);
            }
        }
        return Tasks.forResult(response);
    }
}
