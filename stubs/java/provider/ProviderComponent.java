// Stand-in for Firebase App Check's Play Integrity provider, under the name the code uses. It holds no key and
// asks for no token: nothing here can vouch for the app.
package provider;

public final class ProviderComponent {
}
