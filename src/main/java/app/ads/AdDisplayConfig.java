/*
 * Immutable description of one house interstitial, filled once by the constructor and then only
 * read. The four image URLs cover each pairing of phone or tablet with portrait or landscape, and
 * the four package fields give the ad's app in each store.
 */
package app.ads;

/**
 * One house interstitial: its images (phone/tablet, portrait/landscape), background colour and
 * the ad's app in each store. packageName is the ad's app as the events name it.
 */
public final class AdDisplayConfig {
    public final String imageUrl;
    public final String tabletImageUrl;
    public final String landscapeImageUrl;
    public final String tabletLandscapeImageUrl;
    public final int backgroundColor;
    public final String googlePlayPackage;
    public final String amazonPackage;
    public final String samsungPackage;
    public final String huaweiPackage;
    public final String packageName;

    public AdDisplayConfig(String imageUrl, String tabletImageUrl, String landscapeImageUrl, String tabletLandscapeImageUrl,
            int backgroundColor, String googlePlayPackage, String amazonPackage, String samsungPackage, String huaweiPackage) {
        this.imageUrl = imageUrl;
        this.tabletImageUrl = tabletImageUrl;
        this.landscapeImageUrl = landscapeImageUrl;
        this.tabletLandscapeImageUrl = tabletLandscapeImageUrl;
        this.backgroundColor = backgroundColor;
        this.googlePlayPackage = googlePlayPackage;
        this.amazonPackage = amazonPackage;
        this.samsungPackage = samsungPackage;
        this.huaweiPackage = huaweiPackage;
        // packageName is not a parameter: it always copies googlePlayPackage, so events name the
        // ad by that package even when another store opens the page.
        this.packageName = googlePlayPackage;
    }
}
