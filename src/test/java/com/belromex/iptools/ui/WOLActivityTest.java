/*
 * Drives the Wake-on-LAN screen under Robolectric through its own widgets: the add button and
 * add/edit dialog, the long-press row menu, the search listener and the drag callback. Each test
 * checks both the adapter's rows and what was persisted, reading the saved names back through
 * StoredList(7) and each device's fields through WolEntry. The last test binds a local UDP socket
 * and compares the datagram a row tap sends with a hand-built magic packet. Helpers drain the main
 * looper after each action, so posted dialog and list work has run before the assertions.
 */
package com.belromex.iptools.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.model.WolEntry;
import app.storage.StoredList;
import prefs.Prefs;
import search.SearchQueryListener;

@RunWith(RobolectricTestRunner.class)
public class WOLActivityTest {

    private WOLActivity activity;

    @Before
    public void setUp() throws Exception {
        Prefs.putBoolean("boarding", true);
        activity = Robolectric.buildActivity(WOLActivity.class).setup().get();
        // The integrity reaction comes from a background check; let it arrive before our dialogs
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            // Waits at most 100 rounds of 20 ms, about 2 s, draining the main looper each round so
            // the posted reaction can show; if no dialog appears by then, setup goes on without
            // failing.
            Thread.sleep(20);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the add/edit dialog and presses its Add button. */
    private void save(String name, String ip, String mac, String port) {
        activity.nameInput.setText(name);
        activity.ipInput.setText(ip);
        activity.macInput.setText(mac);
        activity.portInput.setText(port);
        // The idle after the click runs whatever the positive button's handler posted, so callers
        // can read the adapter and storage straight away.
        activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private View row(int position) {
        RecyclerView list = activity.recyclerView;
        // Rows have no view holders until the list is measured and laid out; a fixed 480 by 800
        // pass creates them, so findViewHolderForAdapterPosition returns non-null for visible
        // positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses a row and picks wake (0), edit (1) or delete (2) from its menu. */
    private void menu(int position, int item) {
        row(position).performLongClick();
        idle();
        // The long press shows the row menu as an AlertDialog list, and the latest dialog is taken
        // to be that menu.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick takes the child view, a position and an id; the item index serves as
        // both position and id.
        items.performItemClick(items.getChildAt(item) , item, item);
        idle();
    }

    private static String[] saved() {
        // Builds a new StoredList on each call, so the result is the persisted names in their
        // stored order.
        return new StoredList(7).items.toArray(new String[0]);
    }

    @Test
    public void addsEditsAndDeletesADevice() {
        activity.addButton.performClick();
        save("office", "127.0.0.9", "01:23:45:67:89:ab", "9");
        assertEquals(1, activity.hostAdapter.getItemCount());
        assertEquals(View.GONE, activity.emptyState.getVisibility());
        assertArrayEquals(new String[] {"office"}, saved());

        // An invalid MAC is refused and saves nothing
        activity.addButton.performClick();
        save("bad", "127.0.0.9", "01:23", "9");
        assertArrayEquals(new String[] {"office"}, saved());
        // Closed by hand so that the next latest dialog is the row menu.
        activity.dialog.dismiss();

        // Item 1 is edit; the save below keeps the name and overwrites the MAC and port.
        menu(0, 1);
        save("office", "127.0.0.9", "aa:bb:cc:dd:ee:ff", "7");
        WolEntry stored = new WolEntry("office");
        assertEquals("aa:bb:cc:dd:ee:ff", stored.mac);
        assertEquals(7, stored.port);
        assertEquals(1, activity.hostAdapter.getItemCount());

        // A new name renames the entry; it adds none
        menu(0, 1);
        save("lab", "127.0.0.9", "aa:bb:cc:dd:ee:ff", "7");
        assertArrayEquals(new String[] {"lab"}, saved());
        assertEquals(1, activity.hostAdapter.getItemCount());
        assertEquals("aa:bb:cc:dd:ee:ff", new WolEntry("lab").mac);

        // Item 2 opens a confirmation dialog, and its positive button performs the delete.
        menu(0, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, activity.hostAdapter.getItemCount());
        assertEquals(0, saved().length);
        // A WolEntry built for the deleted name reads an empty MAC, which shows its stored fields
        // went too.
        assertEquals("", new WolEntry("lab").mac);
        assertEquals(View.VISIBLE, activity.emptyState.getVisibility());
    }

    @Test
    public void searchFiltersAndADragKeepsTheNewOrder() {
        for (String name : new String[] {"alpha", "beta"}) {
            activity.addButton.performClick();
            save(name, "127.0.0.9", "01:23:45:67:89:ab", "9");
        }
        // The query " BET " matches only beta, so the filter trims spaces and ignores case; the
        // empty query after it brings both rows back.
        new SearchQueryListener(activity, 21).onQueryTextChange(" BET ");
        assertEquals(1, activity.hostAdapter.getItemCount());
        new SearchQueryListener(activity, 21).onQueryTextChange("");
        assertEquals(2, activity.hostAdapter.getItemCount());

        RecyclerView list = activity.recyclerView;
        // Lays out the list so that view holders for positions 0 and 1 exist for the drag.
        row(0);
        utils.SwipeCallback drag = new utils.SwipeCallback(activity.hostAdapter);
        // onMove swaps the two rows and clearView ends the drag; the saved order is checked after
        // both.
        drag.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        drag.clearView(list, list.findViewHolderForAdapterPosition(0));
        assertArrayEquals(new String[] {"beta", "alpha"}, saved());
        // A new screen lists them in the saved order
        WOLActivity reopened = Robolectric.buildActivity(WOLActivity.class).setup().get();
        // A second activity, built from storage alone, lists beta first.
        assertEquals("beta", reopened.hostAdapter.getWolItemAt(0).name);
    }

    @Test
    public void tappingADeviceSendsTheMagicPacket() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.9"))) {
            socket.setSoTimeout(5000);
            activity.addButton.performClick();
            // The MAC is typed in upper case while the expected bytes use 0xab, so hex case must
            // not matter.
            save("pc", "127.0.0.9", "01:23:45:67:89:AB", Integer.toString(socket.getLocalPort()));
            row(0).performClick();
            // The 200-byte buffer is larger than the packet, so its real length is read back
            // below.
            DatagramPacket packet = new DatagramPacket(new byte[200], 200);
            socket.receive(packet);

            // Magic packet: six 0xff bytes, then the MAC 16 times, 6 + 16 × 6 = 102 bytes; copy i
            // starts at 6 + 6i, so the last one starts at 96.
            byte[] expected = new byte[102];
            byte[] mac = {0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xab};
            Arrays.fill(expected, 0, 6, (byte) 0xff);
            for (int i = 0; i < 16; i++) {
                System.arraycopy(mac, 0, expected, 6 + i * 6, 6);
            }
            assertArrayEquals(expected, Arrays.copyOf(packet.getData(), packet.getLength()));
        }
    }
}
