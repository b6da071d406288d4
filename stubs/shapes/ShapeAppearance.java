// Stand-in for Material ShapeAppearanceModel (plain rectangle corners).
package shapes;

/**
 * Empty, unlike ShapeAppearanceModel, which holds corner and edge treatments.
 */
public class ShapeAppearance {
}
