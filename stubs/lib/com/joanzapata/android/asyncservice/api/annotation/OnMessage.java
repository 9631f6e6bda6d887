// Stand-in for AsyncService (joanzapata) (not served by any registry).
// Marks a method that receives service results; Sender says from whom, Priority orders delivery.
package com.joanzapata.android.asyncservice.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnMessage {
    Sender from();

    enum Sender {
        ALL
    }

    enum Priority {
        FIRST,
        LAST
    }
}
