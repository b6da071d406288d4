// Stand-in for Unity Ads' ScarAdHandler. Nothing reaches it.
package com.unity3d.scar.adapter.common;

public interface ScarAdHandler {
}
