// Stand-in for Tink's KeysetReader (the binary one) as the code names it.
package keyset;

import java.io.InputStream;

public final class KeysetInput {
    public final InputStream stream;

    public KeysetInput(InputStream stream) {
        this.stream = stream;
    }
}
