// Stand-in for the ad service's SDK class of this name (not rebuilt here): it serves no ads.
package com.amazon.device.ads;

import android.content.Context;

/**
 * Full-screen ad. loadAd reports to the listener that no ad was loaded.
 */
public class InterstitialAd implements Ad
{
    private DefaultAdListener listener = new DefaultAdListener();

    public InterstitialAd(Context context)
    {
    }

    public void setListener(DefaultAdListener listener)
    {
        this.listener = listener;
    }

    public boolean loadAd()
    {
        // The failure is reported at once, with an empty AdError, unlike the SDK's asynchronous
        // network load.
        listener.onAdFailedToLoad(this, new AdError());
        return false;
    }

    public boolean showAd()
    {
        return false;
    }
}
