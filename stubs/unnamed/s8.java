// Stand-in for androidx.core's GestureDetectorCompat (obfuscated as s8): wraps the framework GestureDetector.
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public class s8 {
    public final GestureDetector a;

    public s8(Context context, GestureDetector.OnGestureListener listener) {
        a = new GestureDetector(context, listener);
    }
}
