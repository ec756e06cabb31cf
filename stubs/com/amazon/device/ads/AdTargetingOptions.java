// Stand-in for the ad service's SDK class of this name (not rebuilt here): it serves no ads.
package com.amazon.device.ads;

public class AdTargetingOptions
{
}
