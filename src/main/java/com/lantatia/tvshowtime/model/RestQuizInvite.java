/*
 * Carries three nullable invite flags; each is* getter maps null to false.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestQuizInvite implements Serializable {

    public Boolean accepted;
    public Boolean declined;
    public Boolean from_me;

    public boolean isAccepted() {
        return accepted == null ? false : accepted;
    }

    public boolean isDeclined() {
        return declined == null ? false : declined;
    }

    public boolean isFromMe() {
        return from_me == null ? false : from_me;
    }

    /**
     * The primitive argument is boxed, so from_me is never null after this call.
     */
    public void setFromMe(boolean from_me) {
        this.from_me = from_me;
    }

}
