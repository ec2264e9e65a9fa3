// Stand-in for the AerServ SDK: the events an AerServInterstitial reports to its
// AerServEventListener (see AerServInterstitial for which, when).
package com.aerserv.sdk;

public enum AerServEvent {
    PRELOAD_READY,
    AD_LOADED,
    AD_FAILED,
    AD_IMPRESSION,
    VIDEO_START,
    VIDEO_COMPLETED,
    VC_REWARDED,
    AD_DISMISSED
}
