// Stand-in for Firebase App Check's PlayIntegrityAppCheckProviderFactory, under the name the code uses: the one
// factory instance.
package registry;

public final class Registrar {
    public static final Registrar instance = new Registrar();
}
