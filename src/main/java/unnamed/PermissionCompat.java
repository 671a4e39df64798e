/*
 * A static-only helper; the private constructor prevents instances.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

/** Permission check as ContextCompat does it. */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    /** 0 (PERMISSION_GRANTED) when this process holds permission, else -1. */
    public static int checkSelfPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, which is what makes this a self-check
        // rather than a check on some other caller.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
