/*
 * Shared constants for the lighter screens: colours, three fixed lighter sizes, the list of
 * lighter themes with their drawables, the flame styles, and the purchase product ids. The class
 * is abstract and has only static fields, so it cannot be instantiated directly and is read
 * through those fields. Every value is built once, when the class loads. This means the resources
 * and the palette these values read from must be ready by then.
 */
package app.flame;

import android.graphics.Color;
import android.graphics.Point;

import app.widget.ColorPaletteView;
import themes.LighterTheme;

import java.util.Arrays;
import java.util.List;
import com.selvaren.lightersimulatorwithconcertmode.R;

public abstract class LighterConfig {
    /**
     * 3600 seconds times 1000 ms gives 3,600,000, one hour in milliseconds, which fits easily in
     * an int.
     */
    public static final int hourMillis = 3600 * 1000;
    /**
     * parseColor turns the hex string into an ARGB int once, when the class loads.
     */
    public static final int backgroundColor = Color.parseColor("#262C30");
    /**
     * Read when the class loads, so ColorPaletteView.palette must already exist and hold at least
     * 40 entries.
     */
    public static final int themeColor = ColorPaletteView.palette[39];

    /**
     * The widths are 128, 164 and 200 and the heights 178, 227 and 278, so each height is about
     * 1.39 times its width.
     */
    public static final Point smallSize = new Point(128, 178);
    public static final Point mediumSize = new Point(164, 227);
    public static final Point largeSize = new Point(200, 278);

    /**
     * Arrays.asList gives a fixed-size list, so themes cannot be added or removed, though set can
     * replace one. It has 24 entries with ids 0 to 23, and each id equals its position in the
     * list.
     */
    public static final List lighterThemes = Arrays.asList(new LighterTheme[]{
        new LighterTheme(0, R.drawable.lighter0_thumb, R.drawable.lighter0_body, R.drawable.lighter0_cap),
        new LighterTheme(1, R.drawable.lighter1_thumb, R.drawable.lighter1_body, R.drawable.lighter1_cap),
        new LighterTheme(2, R.drawable.lighter2_thumb, R.drawable.lighter2_body, R.drawable.lighter2_cap),
        new LighterTheme(3, R.drawable.lighter3_thumb, R.drawable.lighter3_body, R.drawable.lighter3_cap),
        new LighterTheme(4, R.drawable.lighter4_thumb, R.drawable.lighter4_body, R.drawable.lighter4_cap),
        new LighterTheme(5, R.drawable.lighter5_thumb, R.drawable.lighter5_body, R.drawable.lighter5_cap),
        new LighterTheme(6, R.drawable.lighter6_thumb, R.drawable.lighter6_body, R.drawable.lighter6_cap),
        new LighterTheme(7, R.drawable.lighter7_thumb, R.drawable.lighter7_body, R.drawable.lighter7_cap),
        new LighterTheme(8, R.drawable.lighter8_thumb, R.drawable.lighter8_body, R.drawable.lighter8_cap),
        new LighterTheme(9, R.drawable.lighter9_thumb, R.drawable.lighter9_body, R.drawable.lighter9_cap),
        new LighterTheme(10, R.drawable.lighter10_thumb, R.drawable.lighter10_body, R.drawable.lighter10_cap),
        new LighterTheme(11, R.drawable.lighter11_thumb, R.drawable.lighter11_body, R.drawable.lighter11_cap),
        new LighterTheme(12, R.drawable.lighter12_thumb, R.drawable.lighter12_body, R.drawable.lighter12_cap),
        new LighterTheme(13, R.drawable.lighter13_thumb, R.drawable.lighter13_body, R.drawable.lighter13_cap),
        new LighterTheme(14, R.drawable.lighter14_thumb, R.drawable.lighter14_body, R.drawable.lighter14_cap),
        new LighterTheme(15, R.drawable.lighter15_thumb, R.drawable.lighter15_body, R.drawable.lighter15_cap),
        new LighterTheme(16, R.drawable.lighter16_thumb, R.drawable.lighter16_body, R.drawable.lighter16_cap),
        new LighterTheme(17, R.drawable.lighter17_thumb, R.drawable.lighter17_body, R.drawable.lighter17_cap),
        new LighterTheme(18, R.drawable.lighter18_thumb, R.drawable.lighter18_body, R.drawable.lighter18_cap),
        new LighterTheme(19, R.drawable.lighter19_thumb, R.drawable.lighter19_body, R.drawable.lighter19_cap),
        new LighterTheme(20, R.drawable.lighter20_thumb, R.drawable.lighter20_body, R.drawable.lighter20_cap),
        new LighterTheme(21, R.drawable.lighter21_thumb, R.drawable.lighter21_body, R.drawable.lighter21_cap),
        new LighterTheme(22, R.drawable.lighter22_thumb, R.drawable.lighter22_body, R.drawable.lighter22_cap),
        new LighterTheme(23, R.drawable.lighter23_thumb, R.drawable.lighter23_body, R.drawable.lighter23_cap)
    });

    /**
     * A position in this array is not the flame type: position 0 holds type 2 and position 4 holds
     * type 3. Code that indexes with flameIndex, as the purchase click does, uses the position.
     * The final int is 0 for the first four entries and 50 for the last four.
     */
    public static final FlameOption[] flameStyles = new FlameOption[]{
        new FlameOption(2, R.drawable.flame_2, new float[] {0.10f, 0.40f, 0.90f}, new float[] {0.41738057f, 1.0106285f}, 0),
        new FlameOption(4, R.drawable.flame_4, new float[] {0.10f, 0.40f, 0.90f}, new float[] {0.36725664f, 0.9411765f}, 0),
        new FlameOption(8, R.drawable.flame_8, new float[] {0.10f, 0.35f, 0.90f}, new float[] {0.40f, 0.90f}, 0),
        new FlameOption(9, R.drawable.flame_9, new float[] {0.10f, 0.35f, 0.90f}, new float[] {0.36283186f, 0.8028617f}, 0),
        new FlameOption(3, R.drawable.flame_3, new float[] {0.10f, 0.40f, 0.90f}, new float[] {0.4181416f, 0.97f}, 50),
        new FlameOption(5, R.drawable.flame_5, new float[] {0.10f, 0.20f, 0.90f}, new float[] {0.44247788f, 0.89507157f}, 50),
        new FlameOption(6, R.drawable.flame_6, new float[] {0.10f, 0.35f, 0.90f}, new float[] {0.46f, 0.8807631f}, 50),
        new FlameOption(7, R.drawable.flame_7, new float[] {0.10f, 0.25f, 0.90f}, new float[] {0.46681416f, 0.92f}, 50)
    };

    /**
     * Two purchase product id strings, at index 0 and index 1.
     */
    public static final String[] purchaseIds = new String[]{
        "com.selvaren.lightersimulatorwithconcertmode.purchase.gems",
        "com.selvaren.lightersimulatorwithconcertmode.purchase.unlockall"
    };
}
