// Stand-in for ironSource's AdInfo (the stand-in never has an ad to describe).
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Empty here, while ironSource's AdInfo carries ad details behind getters.
 */
public class AdInfo {
}
