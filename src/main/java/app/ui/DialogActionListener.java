/*
 * Dispatches a dialog click to one of several screens, picked by the type code given at
 * construction, which also fixes how target and payload are cast. Type 0 handles the log screen's
 * action list, type 1 opens a main-screen tool chosen from an item list and passes the payload as
 * arguments, type 2 retries a purchase with the payload as the product id, and type 3 submits a
 * rating review from the payload field. Any other type clears the stored router login and loads
 * the address typed into the payload field. If type and target class don't match, a
 * ClassCastException is raised at click time.
 */
package app.ui;

import dialogs.AlertDialogBuilder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;


import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.MainActivity;
import com.belromex.iptools.ui.PremiumActivity;
import com.belromex.iptools.ui.RateActivity;
import com.belromex.iptools.ui.RouterPage;

import io.appmetrica.analytics.AppMetrica;

import java.util.HashMap;

import mapping.CategoryMapper;
import prefs.Prefs;
import util.AppUtils;

/**
 * Дополнительные обработчики.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick and must match the concrete classes of the target and payload
     * the caller passes.
     */
    public final int type;
    public final ThemedActivity target;
    public final Object payload;

    public DialogActionListener(final ThemedActivity target, final Object payload, final int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                final LogActivity host = (LogActivity) target;
                // which is the tapped row and is used directly as an index into
                // CategoryMapper.values(3), so a row past that table's end throws. ordinal then
                // turns the action code into the 0 to 2 branch below.
                int action = CategoryMapper.values(3)[which];
                switch (CategoryMapper.ordinal(action)) {
                    case 0: {
                        AppUtils.copyToClipboard(host, host.buildShareText());
                        break;
                    }
                    case 1: {
                        AppUtils.shareText(host, host.buildShareText(), host.getString(R.string.app_share));
                        break;
                    }
                    case 2: {
                        // Clearing asks for confirmation first. The yes button passes this
                        // listener and code 0 on to ConfirmDialogListener, and cancel just closes
                        // the dialog.
                        final AlertDialogBuilder builder = new AlertDialogBuilder(host);
                        builder.setTitle(host.getString(R.string.app_name));
                        builder.setMessage(host.getString(R.string.app_menu_chist) + "?");
                        builder.setNegativeButton(host.getString(R.string.app_cancel), null);
                        builder.setCancelable(true);
                        builder.setPositiveButton(host.getString(R.string.app_yes), new ConfirmDialogListener(this, 0));
                        builder.create().show();
                        break;
                    }
                }
                break;
            }
            case 1: {
                final MainActivity host = (MainActivity) target;
                final Bundle args = (Bundle) payload;
                // Uses the same row-to-code lookup as above, but with table 15. The resulting code
                // and the Bundle built from the launching intent go to openTool.
                int option = CategoryMapper.values(15)[which];
                host.openTool(option, args);
                break;
            }
            case 2: {
                final PremiumActivity premiumActivity = (PremiumActivity) target;
                premiumActivity.purchaseProduct((String) payload);
                break;
            }
            case 3: {
                final RateActivity rateActivity = (RateActivity) target;
                final EditText input = (EditText) payload;
                // Empty text skips the analytics event, but the keyboard is still hidden and the
                // screen still moves on.
                String review = input.getText().toString();
                if (!TextUtils.isEmpty(review)) {
                    // A reporting failure is swallowed, so it cannot stop proceedToNext from
                    // running.
                    try {
                        HashMap<String, Object> eventParams = new HashMap<>();
                        eventParams.put("review", review);
                        AppMetrica.reportEvent("app_review", eventParams);
                    } catch (Exception e) {
                        // Игнорируем ошибку отправки отзыва
                    }
                }
                AppUtils.hideKeyboard(rateActivity);

                // Переходим дальше
                rateActivity.proceedToNext();
                break;
            }
            default: {
                final RouterPage routerPage = (RouterPage) target;
                // Saved credentials are cleared both in memory and in Prefs before the new address
                // loads, so the next page load starts without a login. The typed address is stored
                // under router_addr, where RouterCheckRunnable reads it first.
                routerPage.needsReload = false;
                routerPage.savedUsername = "";
                routerPage.savedPassword = "";
                String addr = AppUtils.getText((EditText) payload);
                Prefs.putString("router_username", routerPage.savedUsername);
                Prefs.putString("router_password", routerPage.savedPassword);
                Prefs.putString("router_addr", addr);
                RouterPage.loadAddress(routerPage, addr);
                break;
            }
        }
    }
}
