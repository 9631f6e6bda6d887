// Stand-in for m4m, Intel Media for Mobile (not served by any registry).
// The GL helper handed to video effects.
package org.m4m.domain.graphics;

public interface IEglUtil {
}
