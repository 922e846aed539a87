// Stand-in for a part of a result pipeline library (owner library not identified) as the code names it; called members only.
package producers;

public class Producer {
    /** What the producer works for (a results.ResultHolder). */
    public Object object;
}
