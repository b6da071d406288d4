// Stand-in for ironSource's Placement.
package com.ironsource.mediationsdk.model;

/**
 * Empty here, while ironSource's Placement gives the placement name and the reward name and
 * amount.
 */
public class Placement {
}
