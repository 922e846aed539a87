package app.discovery;

import java.util.function.Function;

import device.scan.Device;

/**
 * The function a scan session's cache calls for a host it does not hold yet; kind 0 makes a new
 * Device for that host.
 */
public final class ResultLookup implements Function<String, Device> {
    public final int kind;

    public ResultLookup(int kind) {
        this.kind = kind;
    }

    @Override
    public Device apply(String host) {
        return new Device(host);
    }
}
