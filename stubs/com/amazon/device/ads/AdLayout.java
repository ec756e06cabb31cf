// Stand-in for the ad service's SDK class of this name (not rebuilt here): it serves no ads.
package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The banner view that layouts hold (id adview). It stays empty.
 */
public class AdLayout extends View
{
    public AdLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * No ad is served, so nothing is loaded.
     */
    public boolean loadAd(AdTargetingOptions options)
    {
        // This always returns false and loads nothing, unlike the SDK, which requests an ad.
        return false;
    }

    public void destroy()
    {
    }
}
