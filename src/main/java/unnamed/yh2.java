package unnamed;

import android.os.Parcelable;

import org.parceler.Parcels;

/** Unwraps what ListUtils.serialize wrapped, through Parceler. */
public class yh2 {
    public static Object a(Parcelable parcelable) {
        return Parcels.unwrap(parcelable);
    }
}
