// Stand-in for Firebase components' ComponentFactory as the code names it; called members only.
package db;

import shared.Container;

public interface InstanceFactory {
    Object create(Container container);
}
