package app.flame;

public abstract class IconIds {
    public static final int[] iconIds = {
        2130903299,
        2130903339,
        2130903395,
        2130903756,
    };
}
