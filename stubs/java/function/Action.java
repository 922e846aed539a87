// Stand-in for kotlin's Function0 as the code names it.
package function;

public interface Action {
    void invoke();
}
