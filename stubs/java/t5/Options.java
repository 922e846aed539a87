// Stand-in for a Glide internal as the code names it; called members only.
package t5;

public class Options extends load.Options {
}
