// Stand-in for the SlidingRootNav library's R.string: its messages and drawer descriptions, from the
// app's R.
package unnamed;

import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;

public final class NavStrings {
    public static final int srn_ex_bad_content_view = R.string.srn_ex_bad_content_view;
    public static final int srn_ex_no_menu_view = R.string.srn_ex_no_menu_view;
    public static final int srn_drawer_open = R.string.srn_drawer_open;
    public static final int srn_drawer_close = R.string.srn_drawer_close;

    private NavStrings() {
    }
}
