/*
 * Finds, for a model class or a wrapper instance, the Delegator that converts between them. Both
 * maps are read by reflection from PaperParcelMapping's static fields when this class is first
 * used. One map is keyed by model class and the other by wrapper class, with the same Delegator
 * object as the value. wrap and unwrap pick the Delegator by the object's runtime class.
 */
package nz.zalrilio.paperparcel;

import android.os.Parcelable;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Looks up, in PaperParcelMapping, the Delegator that joins a model class and its wrapper class.
 */
public final class PaperParcels {

    public interface Delegator<T, P extends TypedParcelable<T>> {
        T unwrap(P wrapper);

        P wrap(T data);

        T[] newArray(int size);
    }

    private static final Map<Class, Delegator> FROM_ORIGINAL = mapping("FROM_ORIGINAL");
    private static final Map<Class, Delegator> FROM_PARCELABLE = mapping("FROM_PARCELABLE");

    private PaperParcels() {
    }

    @SuppressWarnings("unchecked")
    private static Map<Class, Delegator> mapping(String name) {
        try {
            Field field = PaperParcelMapping.class.getDeclaredField(name);
            field.setAccessible(true);
            return (Map<Class, Delegator>) field.get(null);
        } catch (ReflectiveOperationException e) {
            // Thrown during static initialization, this surfaces as ExceptionInInitializerError,
            // and the class cannot be used afterwards.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> Delegator<T, TypedParcelable<T>> delegatorFor(Class<T> originalClass) {
        // The lookup needs an exact class match, so a subclass of a mapped model has no Delegator.
        Delegator delegator = FROM_ORIGINAL.get(originalClass);
        if (delegator == null) throw new IllegalArgumentException("No @PaperParcel mapping for " + originalClass.getName());
        return delegator;
    }

    /** The wrapper class registered with the same Delegator as the model class. */
    public static Class<?> wrapperClassFor(Class<?> originalClass) {
        Delegator delegator = delegatorFor(originalClass);
        for (Map.Entry<Class, Delegator> entry : FROM_PARCELABLE.entrySet()) {
            // Matched by identity, so the wrapper is found only when both maps hold the very same
            // Delegator object.
            if (entry.getValue() == delegator) return entry.getKey();
        }
        throw new IllegalArgumentException("No wrapper for " + originalClass.getName());
    }

    @SuppressWarnings("unchecked")
    public static <T> TypedParcelable<T> wrap(T original) {
        return delegatorFor((Class<T>) original.getClass()).wrap(original);
    }

    @SuppressWarnings("unchecked")
    public static <T> T unwrap(Parcelable wrapper) {
        Delegator delegator = FROM_PARCELABLE.get(wrapper.getClass());
        if (delegator == null) throw new IllegalArgumentException("No @PaperParcel mapping for " + wrapper.getClass().getName());
        return (T) delegator.unwrap((TypedParcelable) wrapper);
    }
}
