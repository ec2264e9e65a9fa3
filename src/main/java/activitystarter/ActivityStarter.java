package activitystarter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;

/**
 * Hands on to the starter class generated for the receiver's own class ("&lt;Class&gt;Starter").
 */
public final class ActivityStarter {

    private ActivityStarter() {
    }

    /** Fills the arguments from the activity's intent. */
    public static void fill(Activity activity) {
        call("fill", activity, Bundle.class, null);
    }

    /** Fills the arguments from the saved state where it has them, else from the activity's intent. */
    public static void fill(Activity activity, Bundle savedInstanceState) {
        call("fill", activity, Bundle.class, savedInstanceState);
    }

    /** Fills the arguments of a receiver or service from the intent it got. */
    public static void fill(Object receiver, Intent intent) {
        call("fill", receiver, Intent.class, intent);
    }

    public static void save(Activity activity, Bundle bundle) {
        call("save", activity, Bundle.class, bundle);
    }

    private static void call(String name, Object target, Class<?> argType, Object arg) {
        try {
            Class<?> starter = Class.forName(target.getClass().getName() + "Starter");
            starter.getMethod(name, target.getClass(), argType).invoke(null, target, arg);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No starter for " + target.getClass().getName(), e);
        }
    }
}
