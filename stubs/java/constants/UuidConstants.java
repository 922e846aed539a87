// Stand-in for Media3's C.UUID_NIL as the code names it.
package constants;

import java.util.UUID;

public final class UuidConstants {
    public static final UUID DEFAULT = new UUID(0L, 0L);

    private UuidConstants() {
    }
}
