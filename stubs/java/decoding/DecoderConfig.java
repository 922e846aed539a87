// Stand-in for Media3's CryptoConfig as the code names it; it has no called members.
package decoding;

public interface DecoderConfig {
}
