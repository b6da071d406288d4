/*
 * Holds four attribute resource ids whose array positions each identify one attribute.
 */
package app.flame;

import com.selvaren.lightersimulatorwithconcertmode.R;

public abstract class IconIds {
    public static final int[] iconIds = {
        R.attr.colorEnd,
        R.attr.colorStart,
        R.attr.cornerRadius,
        R.attr.progress,
    };
}
