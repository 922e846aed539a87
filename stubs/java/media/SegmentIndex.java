// Stand-in for Media3's Subtitle as the code names it.
package media;

import java.util.List;

public interface SegmentIndex {
    int indexOf(long timeUs);

    int size();

    long timeUs(int index);

    List<?> segmentsAt(long timeUs);
}
