// Stand-in for the SlidingRootNav library's R.id: the sliding root layout's id, from the app's R.
package unnamed;

import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;

public final class NavIds {
    public static final int srn_root_layout = R.id.srn_root_layout;

    private NavIds() {
    }
}
