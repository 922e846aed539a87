/*
 * Applies the WHOIS server dialog. Server and port are checked separately, and each accepted value
 * goes to the fragment and to Prefs, while a rejected one leaves both unchanged.
 */
package app.tools;

import android.content.DialogInterface;
import android.widget.EditText;

import prefs.Prefs;
import util.AppUtils;

public final class WhoisSettingsClickListener implements DialogInterface.OnClickListener {
    public final EditText hostInput, portInput;
    public final WhoisFragment owner;

    public WhoisSettingsClickListener(WhoisFragment owner, EditText hostInput, EditText portInput) {
        this.owner = owner;
        this.hostInput = hostInput;
        this.portInput = portInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String host = AppUtils.getText(hostInput);
        int port = 43;
        // Text that does not parse, such as abc or an empty field, leaves port at 43, which then
        // goes through the same isValidPort check and is saved if accepted.
        try {
            port = Integer.parseInt(AppUtils.getText(portInput));
        } catch (Exception ignored) { }

        if (AppUtils.isValidHost(host)) {
            owner.server = host;
            Prefs.putString("whois_s_v3", host);
        }

        if (AppUtils.isValidPort(port)) {
            owner.port = port;
            Prefs.putInt(port, "whois_port_v3");
        }
    }
}
