// Stand-in for a Firebase internal as the code names it; called members only.
package sa;

public final class AppOptions {
    public final String apiKey;
    public final String senderId;
    public final String projectId;

    public AppOptions(String apiKey, String senderId, String projectId) {
        this.apiKey = apiKey;
        this.senderId = senderId;
        this.projectId = projectId;
    }
}
