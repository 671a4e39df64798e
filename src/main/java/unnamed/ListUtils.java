/*
 * A single static helper that passes the list to Parcels.wrap and returns the resulting
 * Parcelable.
 */
package unnamed;

import android.os.Parcelable;

import org.parceler.Parcels;

import java.util.ArrayList;

/** Wraps a list for an Intent extra, through Parceler; Parcels.unwrap unwraps it. */
public class ListUtils {
    public static Parcelable serialize(ArrayList<String> list) {
        return Parcels.wrap(list);
    }
}
