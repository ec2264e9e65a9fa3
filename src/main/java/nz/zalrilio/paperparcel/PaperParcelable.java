/*
 * Lets a model class be parcelled through its generated wrapper. Writing wraps the model and
 * writes the wrapper; Creator reads a wrapper and then unwraps it. Both directions go through
 * PaperParcels.
 */
package nz.zalrilio.paperparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable model class that is written and read through its generated wrapper class.
 */
public interface PaperParcelable extends Parcelable {

    @Override
    default int describeContents() {
        return 0;
    }

    @Override
    default void writeToParcel(Parcel dest, int flags) {
        // The parcel holds the wrapper's layout, so reading it back must go through the wrapper's
        // CREATOR, as Creator does.
        PaperParcels.wrap(this).writeToParcel(dest, flags);
    }

    final class Creator<T> implements Parcelable.Creator<T> {
        private final Class<T> originalClass;
        private Parcelable.Creator<?> wrapperCreator;

        public Creator(Class<T> originalClass) {
            this.originalClass = originalClass;
        }

        @Override
        public T createFromParcel(Parcel source) {
            return PaperParcels.unwrap((Parcelable) wrapperCreator().createFromParcel(source));
        }

        @Override
        public T[] newArray(int size) {
            return PaperParcels.delegatorFor(originalClass).newArray(size);
        }

        private Parcelable.Creator<?> wrapperCreator() {
            // The wrapper's CREATOR is found by reflection on the first read and kept. A missing
            // class or field becomes IllegalStateException.
            if (wrapperCreator == null) {
                try {
                    wrapperCreator = (Parcelable.Creator<?>) PaperParcels.wrapperClassFor(originalClass).getField("CREATOR").get(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            return wrapperCreator;
        }
    }
}
