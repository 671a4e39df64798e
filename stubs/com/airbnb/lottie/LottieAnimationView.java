// Stand-in for the Lottie library's animation view (com.airbnb.android:lottie): here a plain
// spinning progress indicator showing that something is loading.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LottieAnimationView extends ProgressBar {
    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // It spins from creation; a Lottie view stays still until autoPlay or playAnimation starts
        // it.
        setIndeterminate(true);
    }
}
