// Stand-in for green-annotations-api (its jar is served but its parent POM is not, so Maven can't resolve it):
// marks a field that receives the process-wide default EventBus; the checked-in generated `_` classes do the injection.
package com.tmtron.greenannotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface EventBusGreenRobot {
}
