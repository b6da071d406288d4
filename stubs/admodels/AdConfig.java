// Stand-in for Unity Ads' SCAR adapter configuration. Nothing reaches it.
package admodels;

public class AdConfig {
}
