// Stand-in for AsyncService (joanzapata) (not served by any registry).
// A service result on its way to the receivers: the payload, the call it answers, who sent it and
// whether it came from the cache.
package com.joanzapata.android.asyncservice.api;

public class Message {
    private final Object payload;
    private String query;
    private Object emitter;
    private boolean cached;

    public Message(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setEmitter(Object emitter) {
        this.emitter = emitter;
    }

    public boolean isCached() {
        return cached;
    }

    /** Marks the message as coming from the cache. */
    public Message cached() {
        cached = true;
        return this;
    }
}
