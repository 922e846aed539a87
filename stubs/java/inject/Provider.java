// Stand-in for the Firebase/javax inject Provider as the code names it.
package inject;

public interface Provider {
    Object get();
}
