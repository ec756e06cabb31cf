// Stand-in for the ad service's SDK class of this name (not rebuilt here): it serves no ads.
package com.amazon.device.ads;

/**
 * Listener with empty callbacks; screens override the ones they need.
 */
public class DefaultAdListener
{
    public void onAdLoaded(Ad ad, AdProperties adProperties)
    {
    }

    public void onAdFailedToLoad(Ad ad, AdError error)
    {
    }

    public void onAdDismissed(Ad ad)
    {
    }
}
