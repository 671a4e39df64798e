// Stand-in for androidx.recyclerview's resource ids (obfuscated as xc): ItemTouchHelper's swipe dimens.
package unnamed;

import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;

public final class xc {
    public static final int item_touch_helper_swipe_escape_velocity = R.dimen.item_touch_helper_swipe_escape_velocity;
    public static final int item_touch_helper_swipe_escape_max_velocity = R.dimen.item_touch_helper_swipe_escape_max_velocity;
}
