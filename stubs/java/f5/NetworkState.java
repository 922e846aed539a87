// Stand-in for a WorkManager internal as the code names it; called members only.
package f5;

public final class NetworkState {
    public boolean isConnected;
    public boolean isValidated;
    public boolean isMetered;
    public boolean isNotRoaming;
}
