/*
 * Describes the error raised when a placement is asked to show an ad that has not loaded.
 * fromRequest builds the message from the placement id and passes the placement id, request id and
 * message as arguments.
 */
package com.unity3d.scar.adapter.common;

import admodels.AdRequest;

public final class AdNotLoadedError extends ScarAdError {
    public AdNotLoadedError(Enum errorCode, String errorMessage, Object[] args) {
        super(errorCode, errorMessage, args);
    }

    public static AdNotLoadedError fromRequest(AdRequest request) {
        String errorMessage = "Cannot show ad that is not loaded for placement " + request.placementId;
        return new AdNotLoadedError(ScarErrorCode.AD_NOT_LOADED_ERROR, errorMessage, new Object[]{request.placementId, request.requestId, errorMessage});
    }

    @Override
    public final String getDomain() {
        return "";
    }
}
