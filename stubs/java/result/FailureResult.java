// Stand-in for kotlin's Result.Failure as the code names it.
package result;

public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
