// Stand-in for the Zendesk Support SDK (not served by any registry).
// Who the help-center user is.
package zendesk.core;

public interface Identity {
}
