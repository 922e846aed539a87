// Stand-in for the value type a Guava future of the code completes with; it has no called members.
package result;

public class FutureValue {
}
