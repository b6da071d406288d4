// Stand-in for AndroidX ActivityResult.
package androidx.activity.result;

import android.content.Intent;

/**
 * Only public fields here; AndroidX's ActivityResult exposes getResultCode and getData.
 */
public final class ActivityResult {
    public final int mResultCode;
    public final Intent mData;

    public ActivityResult(int resultCode, Intent data) {
        this.mResultCode = resultCode;
        this.mData = data;
    }
}
