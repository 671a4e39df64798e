// Stand-in for androidx.core's GestureDetectorCompat: wraps the framework GestureDetector.
package androidx.core.view;

import android.content.Context;
import android.view.GestureDetector;

public class GestureDetectorCompat {
    /**
     * Only holds the detector; unlike androidx, no onTouchEvent passes events on, so its listener
     * never fires.
     */
    private final GestureDetector detector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }
}
