// Stand-in for Unity Ads' SCAR ad request (placement and request ids).
package admodels;

public class AdRequest {
    public String placementId;
    public String requestId;
}
