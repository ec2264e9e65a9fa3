package activitystarter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value is passed using an Intent or Bundle and filled back in by the
 * generated starter class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Arg {

    /** If the key is the same as the field name, then leave empty. */
    String key() default "";

    /** Set to true to use Parceler for this value. */
    boolean parceler() default false;

}
