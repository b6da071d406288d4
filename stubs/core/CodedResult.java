// Stand-in for Play Billing's internal pair of a BillingResult and the error code logged with it.
package core;

import purchasing.BillingResult;

public final class CodedResult {
    public final Object result;
    public final int code;

    public CodedResult(BillingResult result, int code) {
        this.result = result;
        this.code = code;
    }
}
