// Stand-in for the Zendesk Support SDK (not served by any registry).
// The support module, initialised with the Zendesk core instance.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private Zendesk zendesk;

    public synchronized void init(Zendesk zendesk) {
        this.zendesk = zendesk;
    }
}
