package unnamed;

import android.app.Activity;

/**
 * Base of the screens that take no part in the image-selection flow.
 */
public class CoreActivity extends Activity {
}
