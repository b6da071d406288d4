package app.flame;

import android.graphics.Color;
import android.graphics.Point;

import app.widget.ColorPaletteView;
import themes.LighterTheme;

import java.util.Arrays;
import java.util.List;

/**
 * Shared constants for lighter skins, flame styles, preview sizes and purchase ids. The class is
 * abstract, so it is never instantiated; everything is read statically.
 */
public abstract class LighterConfig {
    /**
     * 3600 s × 1000 ms = 3,600,000 ms, which fits comfortably in an int.
     */
    public static final int hourMillis = 3600 * 1000;
    public static final int backgroundColor = Color.parseColor("#262C30");
    /**
     * Reads palette position 39, so the palette must hold at least 40 entries when this class
     * initializes, or class initialization fails.
     */
    public static final int themeColor = ColorPaletteView.palette[39];

    /**
     * The three preview sizes keep about the same aspect ratio: 178/128 ≈ 1.39, 227/164 ≈ 1.38,
     * 278/200 = 1.39.
     */
    public static final Point smallSize = new Point(128, 178);
    public static final Point mediumSize = new Point(164, 227);
    public static final Point largeSize = new Point(200, 278);

    /**
     * Arrays.asList returns a fixed-size list, so add or remove throws. The first arguments run 0
     * to 23 and match each entry's list position.
     */
    public static final List lighterThemes = Arrays.asList(new LighterTheme[]{
        new LighterTheme(0, 2131165311, 2131165310, 2131165468),
        new LighterTheme(1, 2131165333, 2131165312, 2131165469),
        new LighterTheme(2, 2131165343, 2131165334, 2131165480),
        new LighterTheme(3, 2131165345, 2131165344, 2131165485),
        new LighterTheme(4, 2131165347, 2131165346, 2131165486),
        new LighterTheme(5, 2131165349, 2131165348, 2131165487),
        new LighterTheme(6, 2131165351, 2131165350, 2131165488),
        new LighterTheme(7, 2131165353, 2131165352, 2131165489),
        new LighterTheme(8, 2131165355, 2131165354, 2131165490),
        new LighterTheme(9, 2131165357, 2131165356, 2131165491),
        new LighterTheme(10, 2131165314, 2131165313, 2131165470),
        new LighterTheme(11, 2131165316, 2131165315, 2131165471),
        new LighterTheme(12, 2131165318, 2131165317, 2131165472),
        new LighterTheme(13, 2131165320, 2131165319, 2131165473),
        new LighterTheme(14, 2131165322, 2131165321, 2131165474),
        new LighterTheme(15, 2131165324, 2131165323, 2131165475),
        new LighterTheme(16, 2131165326, 2131165325, 2131165476),
        new LighterTheme(17, 2131165328, 2131165327, 2131165477),
        new LighterTheme(18, 2131165330, 2131165329, 2131165478),
        new LighterTheme(19, 2131165332, 2131165331, 2131165479),
        new LighterTheme(20, 2131165336, 2131165335, 2131165481),
        new LighterTheme(21, 2131165338, 2131165337, 2131165482),
        new LighterTheme(22, 2131165340, 2131165339, 2131165483),
        new LighterTheme(23, 2131165342, 2131165341, 2131165484)
    });

    /**
     * flameIndex selects by array position, not by the first constructor argument, which is out of
     * order here. Reordering entries changes which style a stored index picks.
     */
    public static final FlameOption[] flameStyles = new FlameOption[]{
        new FlameOption(2, 2131165447, new float[] {0.10f, 0.40f, 0.90f}, new float[] {0.41738057f, 1.0106285f}, 0),
        new FlameOption(4, 2131165451, new float[] {0.10f, 0.40f, 0.90f}, new float[] {0.36725664f, 0.9411765f}, 0),
        new FlameOption(8, 2131165459, new float[] {0.10f, 0.35f, 0.90f}, new float[] {0.40f, 0.90f}, 0),
        new FlameOption(9, 2131165461, new float[] {0.10f, 0.35f, 0.90f}, new float[] {0.36283186f, 0.8028617f}, 0),
        new FlameOption(3, 2131165449, new float[] {0.10f, 0.40f, 0.90f}, new float[] {0.4181416f, 0.97f}, 50),
        new FlameOption(5, 2131165453, new float[] {0.10f, 0.20f, 0.90f}, new float[] {0.44247788f, 0.89507157f}, 50),
        new FlameOption(6, 2131165455, new float[] {0.10f, 0.35f, 0.90f}, new float[] {0.46f, 0.8807631f}, 50),
        new FlameOption(7, 2131165457, new float[] {0.10f, 0.25f, 0.90f}, new float[] {0.46681416f, 0.92f}, 50)
    };

    /**
     * The array is final, but its elements can still be reassigned by any caller.
     */
    public static final String[] purchaseIds = new String[]{
        "com.selvaren.lightersimulatorwithconcertmode.purchase.gems",
        "com.selvaren.lightersimulatorwithconcertmode.purchase.unlockall"
    };
}
