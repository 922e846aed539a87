// Stand-in for Media3's RangedUri (a DASH segment address) as the code names it; it has no called members.
package manifest;

public class SegmentUrl {
}
