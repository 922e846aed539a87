// Stand-in for ExoPlayer's DecoderCounters as the code names it here (used only as a lock).
package app.dispatch;

public class UpnpInfo {
}
