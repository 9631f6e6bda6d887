// Stand-in for the Zendesk Support SDK (not served by any registry).
// Holds the account settings and the current identity; nothing is sent anywhere.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private String zendeskUrl;
    private String applicationId;
    private String oauthClientId;
    private Identity identity;

    public synchronized void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    public synchronized void setIdentity(Identity identity) {
        this.identity = identity;
    }

    /** Who a contact request would come from (the help screen shows it). */
    public synchronized Identity getIdentity() {
        return identity;
    }
}
