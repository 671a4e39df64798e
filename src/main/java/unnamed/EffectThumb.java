/*
 * Only a drawable resource id; the entry's list position determines its effect.
 */
package unnamed;

/** One entry of the effect list: the thumbnail drawable shown for it. */
public class EffectThumb {
    public int resId;

    public EffectThumb(int resId) {
        this.resId = resId;
    }
}
