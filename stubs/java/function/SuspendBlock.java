// Stand-in for kotlin's suspend Function2 as the code names it: invoke(receiver, completion).
package function;

public interface SuspendBlock {
    Object invoke(Object receiver, Object completion);
}
