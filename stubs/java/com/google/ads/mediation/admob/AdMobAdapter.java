// Stand-in for the AdMob mediation adapter class, used only as the key of a request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
