/*
 * Runnable that calls b on the stored sp2 when kind is 0, and a for any other kind.
 */
package app.callbacks;

import yads.sp2;

public final class ServiceStarter implements Runnable {
    public final int kind;
    public final sp2 service;

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                service.b();
                return;
            default:
                service.a();
                return;
        }
    }

    public ServiceStarter(sp2 service, int kind) {
        this.kind = kind;
        this.service = service;
    }
}
