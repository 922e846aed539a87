// Stand-in for the same unknown library's exception: a named lock was not had in time.
package lock;

public class LockTimeoutException extends Exception {
}
