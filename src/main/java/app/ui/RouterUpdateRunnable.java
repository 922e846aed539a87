/*
 * Applies a RouterCheckRunnable result on the UI thread. Type 0 loads the checked default address
 * into the router page. Any other type opens the address dialog so the user can enter an address.
 */
package app.ui;

import com.belromex.iptools.ui.RouterPage;

/** Обновление страницы на UI-потоке после проверки адреса роутера. */
public final class RouterUpdateRunnable implements Runnable {
    public final int type;
    public final RouterCheckRunnable owner;

    public RouterUpdateRunnable(final RouterCheckRunnable owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                RouterPage.loadAddress(owner.page,
                    owner.page.defaultAddress);
                break;
            }
            default: {
                owner.page.showAddressDialog(null);
                break;
            }
        }
    }
}
