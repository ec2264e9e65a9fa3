package nz.zalrilio.paperparcel;

import android.os.Parcelable;

/**
 * A Parcelable wrapper holding a value of type T.
 */
public interface TypedParcelable<T> extends Parcelable {
}
