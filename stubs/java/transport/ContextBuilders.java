// Stand-in for Google datatransport's TransportContext as the code names it; called members only.
package transport;

import util.TypedArrayWrapper;

public final class ContextBuilders {
    private ContextBuilders() {
    }

    public static TypedArrayWrapper newBuilder() {
        TypedArrayWrapper builder = new TypedArrayWrapper(0, false);
        builder.third = "DEFAULT";
        return builder;
    }

    /** One transport destination: backend, extras and priority. */
    public static final class TransportContext {
        public final String backendName;
        public final byte[] extras;
        public final Object priority;

        public TransportContext(String backendName, byte[] extras, Object priority) {
            this.backendName = backendName;
            this.extras = extras;
            this.priority = priority;
        }
    }
}
