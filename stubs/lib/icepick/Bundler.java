// Stand-in for Icepick (not served by any registry).
// The type of the custom bundlers a generated X$$Icepick class may register (none do here).
package icepick;

public interface Bundler<T> {
}
