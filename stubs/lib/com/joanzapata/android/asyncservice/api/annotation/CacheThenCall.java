// Stand-in for AsyncService (joanzapata) (not served by any registry).
// Marks a service method that first sends its cached result, then the fresh one.
package com.joanzapata.android.asyncservice.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface CacheThenCall {
}
