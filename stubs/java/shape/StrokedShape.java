// Stand-in for the stroke part of Material's MaterialShapeDrawable (getStrokeInsetLength is private there) as the
// code names it; called members only.
package shape;

public interface StrokedShape {
    float strokeInset();
}
