// Stand-in for kotlin's suspend lambda base as the code names it.
package continuation;

public interface SuspendLambdaMarker extends function.SuspendBlock {
}
