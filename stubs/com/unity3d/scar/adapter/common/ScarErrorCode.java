// Stand-in for Unity Ads' ScarErrorCode.
package com.unity3d.scar.adapter.common;

public enum ScarErrorCode {
    AD_NOT_LOADED_ERROR
}
