// Stand-in for Firebase components' Qualified as the code names it; called members only.
package db;

public final class Qualifier {
    public final Class<?> type;

    private Qualifier(Class<?> type) {
        this.type = type;
    }

    public static Qualifier of(Class<?> type) {
        return new Qualifier(type);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Qualifier && ((Qualifier) other).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
