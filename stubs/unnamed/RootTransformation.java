// Stand-in for the SlidingRootNav library's RootTransformation.
package unnamed;

import android.view.View;

public interface RootTransformation {
    void transform(float dragProgress, View rootView);
}
