// Stand-in for the SlidingRootNav library's elevation transformation: lifts the content (translationZ)
// by up to endTranslation px as the menu opens. The sideways move is RootNavLayout's own.
package unnamed;

import android.view.View;

public class TranslationTransformation implements RootTransformation {
    private final float endTranslation;

    public TranslationTransformation(float endTranslation) {
        this.endTranslation = endTranslation;
    }

    @Override
    public void transform(float dragProgress, View rootView) {
        rootView.setTranslationZ(endTranslation * dragProgress);
    }
}
