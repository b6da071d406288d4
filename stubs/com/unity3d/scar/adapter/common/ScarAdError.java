// Stand-in for Unity Ads' ScarAdError (a coded error with a domain).
package com.unity3d.scar.adapter.common;

public abstract class ScarAdError {
    public final Enum errorCode;
    public final String errorMessage;
    public final Object[] errorArguments;

    public ScarAdError(Enum errorCode, String errorMessage, Object[] errorArguments) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorArguments = errorArguments;
    }

    public abstract String getDomain();
}
