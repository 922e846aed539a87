package app.model;

import android.content.SharedPreferences;

import prefs.Prefs;

/**
 * One saved Wake-on-LAN device. Each entry keeps its fields in a preferences file of its own,
 * named after the entry; the list of names is kept under "app_wol" (app.storage.StoredList).
 */
public class WolEntry {
    public int index;
    public String name;
    public String mac;
    public String ip;
    public String ping;
    public int port = 9;
    public final SharedPreferences prefs;

    /** Reads a saved entry back from its preferences file. */
    public WolEntry(String name) {
        this.name = name;
        this.prefs = Prefs.getPreferences(name);
        this.index = prefs.getInt("wol_index", 0);
        this.mac = prefs.getString("wol_mac", "");
        this.ip = prefs.getString("wol_ip", "");
        this.ping = prefs.getString("wol_ping", "");
        this.port = prefs.getInt("wol_port", 9);
    }

    public WolEntry(int index, String name, String mac, int port, String ip, String ping) {
        this.index = index;
        this.name = name;
        this.mac = mac;
        this.port = port;
        this.ip = ip;
        this.ping = ping;
        this.prefs = Prefs.getPreferences(name);
    }
}
