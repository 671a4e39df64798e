/*
 * Fills a screen's banner slot from the NativeAdListener callbacks. onAdLoaded swaps the txt_hide
 * placeholder for a NativeBannerAdView rendered at HEIGHT_100. Errors, clicks, media downloads and
 * impressions are ignored, so a failed load leaves txt_hide as it was.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;

/**
 * Native banner listener of a screen (Activity_MyCreation; base of the other screens' ones): once the
 * ad loads, hides txt_hide and adds the rendered banner to banner_container. Nothing else.
 */
public class BannerAdListener implements NativeAdListener {
    public final Activity activity;

    public BannerAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Both views are looked up on the activity at load time, so that activity's layout must
        // contain txt_hide and a LinearLayout with the id banner_container.
        activity.findViewById(R.id.txt_hide).setVisibility(View.GONE);
        View adView = NativeBannerAdView.render(activity, (NativeBannerAd) ad, NativeBannerAdView.Type.HEIGHT_100, new NativeAdViewAttributes());
        ((LinearLayout) activity.findViewById(R.id.banner_container)).addView(adView);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
