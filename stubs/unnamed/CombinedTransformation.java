// Stand-in for the SlidingRootNav library's CompositeTransformation.
package unnamed;

import android.view.View;

import java.util.List;

public class CombinedTransformation implements RootTransformation {
    private final List<RootTransformation> transformations;

    public CombinedTransformation(List<RootTransformation> transformations) {
        this.transformations = transformations;
    }

    @Override
    public void transform(float dragProgress, View rootView) {
        for (RootTransformation t : transformations) {
            t.transform(dragProgress, rootView);
        }
    }
}
