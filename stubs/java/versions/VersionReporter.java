// Stand-in for Firebase's DefaultUserAgentPublisher as the code names it; called members only.
package versions;

import java.util.Set;

public final class VersionReporter {
    public final Set<?> versions;
    /** The global version registrar. */
    public final Object registrar;

    public VersionReporter(Set<?> versions, Object registrar) {
        this.versions = versions;
        this.registrar = registrar;
    }

}
