/*
 * Holds one selectable flame style: its type and variant ids, body scale factors, a lighters limit
 * and a purchased flag that can change.
 */
package app.flame;

public final class FlameOption {

    public final int flameType;
    public final int variant;
    public final int lightersLimit;
    public final float bodyScaleX;
    public final float bodyScaleY;
    /**
     * This is the only non-final field. LighterMenuController sets it from preferences when it is
     * constructed.
     */
    public boolean purchased;

    public FlameOption(int flameType, int variant, float[] cameraPos, float[] scale, int limit) {

        this.flameType = flameType;
        this.variant = variant;
        // cameraPos needs at least three elements and scale at least two, or indexing throws
        // ArrayIndexOutOfBoundsException.
        float cx = cameraPos[0];
        float cy = cameraPos[1];
        float cz = cameraPos[2];

        this.bodyScaleX = scale[0];
        this.bodyScaleY = scale[1];
        this.lightersLimit = limit;
    }

}
