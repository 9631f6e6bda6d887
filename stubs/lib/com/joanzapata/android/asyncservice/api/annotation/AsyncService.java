// Stand-in for AsyncService (joanzapata) (not served by any registry).
// Marks a class whose methods the generated XImpl runs in the background.
package com.joanzapata.android.asyncservice.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AsyncService {
}
