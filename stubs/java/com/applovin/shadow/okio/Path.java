// Stand-in for AppLovin's shaded okio Path: a file path as text.
package com.applovin.shadow.okio;

public final class Path {
    private final String path;

    public Path(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
