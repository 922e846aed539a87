// Stand-in for a library producer as the code names it: object is the result holder it feeds.
package producers;

public class Producer {
    public Object object;
}
