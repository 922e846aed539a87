package streams;

import java.io.IOException;
import java.net.Socket;

/** The open whois connection, kept so that a cancel can close it from another thread. */
public final class ManagedStream {
    public final Socket socket;

    public ManagedStream(Socket socket) {
        this.socket = socket;
    }

    public final void close() throws IOException {
        socket.close();
    }
}
