// Stand-in for AndroidX webkit's WebMessageCompat as the code names it; called members only.
package messaging;

public class MessageData {
    public final String data;
    public final byte[] arrayBuffer;

    public MessageData(String data) {
        this.data = data;
        this.arrayBuffer = null;
    }

    public MessageData(byte[] arrayBuffer) {
        this.data = null;
        this.arrayBuffer = arrayBuffer;
    }
}
