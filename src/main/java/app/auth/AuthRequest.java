package app.auth;

/**
 * A pending HTTP-auth request of the router page: the web client that got it and the
 * HttpAuthHandler to answer.
 */
public final class AuthRequest {
    public final boolean answered;
    public final Object client;
    public final Object handler;

    public AuthRequest(boolean answered, Object client, Object handler) {
        this.answered = answered;
        this.client = client;
        this.handler = handler;
    }
}
