/*
 * Tests the log screen on the calculator's list "app_calclog". Records are written with
 * LogActivity.saveLogList, and the screen is opened with the list name, title and grouped-mode
 * extras. Share, search, opening a record, delete and clear are each checked against the adapter
 * and against the string stored in the default shared preferences. Loading is asynchronous, so
 * openLog polls the adapter.
 */
package com.belromex.iptools.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.belromex.iptools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    /** Opens the calculator's log as CalcFragment's log menu item does, and waits for the load. */
    private static LogActivity openLog(int expected) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogActivity.class);
        intent.putExtra("extra_title", "IP Calculator");
        intent.putExtra("extra_list_name", "app_calclog");
        intent.putExtra("extra_grouped_mode", true);
        intent.putExtra("extra_is_detail_view", false);
        LogActivity activity = Robolectric.buildActivity(LogActivity.class, intent).setup().get();
        // Polls up to 100 times at 20 ms, about 2 s, idling the main looper each time until the
        // adapter holds the expected count. After that it returns anyway and leaves the assertions
        // to fail.
        for (int i = 0; i < 100 && activity.adapter.getItemCount() != expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String stored() {
        // Reads the raw stored list under the same key the screen uses, giving "" when nothing is
        // stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("app_calclog", "");
    }

    /** Clicks the positive button of the newest dialog (the integrity dialog stays behind it). */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedListShowsNewestFirstAndIsSearchedSharedDeletedAndCleared() throws Exception {
        LogActivity.saveLogList("app_calclog", "10.0.0.0/8", "day 1", Arrays.asList("a", "b"));
        LogActivity.saveLogList("app_calclog", "192.168.1.0/24", "day 2", Arrays.asList("c"));
        LogActivity activity = openLog(2);
        assertEquals(2, activity.adapter.getItemCount());
        // Newest first: the second save is row 0. The title is the record's name with its line
        // count in parentheses, here 1 line.
        assertEquals("192.168.1.0/24 (1)", activity.adapter.getItemAt(0).title);
        assertEquals("day 1", activity.adapter.getItemAt(1).subtitle);

        // The share text lists the records in the order shown, newest first.
        shadowOf(activity).clickMenuItem(R.id.action_log_share);
        String text = shadowOf(activity).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.indexOf("192.168.1.0/24") < text.indexOf("10.0.0.0/8"));

        // Search filters on title and subtitle; collapsing it shows everything again.
        activity.searchMenuItem.expandActionView();
        ((SearchView) activity.searchMenuItem.getActionView()).setQuery("DAY 1", false);
        // The query matches the subtitle "day 1" despite its capitals, so only the first record
        // remains; its two lines give "(2)".
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("10.0.0.0/8 (2)", activity.adapter.getItemAt(0).title);
        activity.searchMenuItem.collapseActionView();
        assertEquals(2, activity.adapter.getItemCount());

        // A long press on the newest row offers its menu; Delete, confirmed, removes that record.
        RecyclerView list = activity.findViewById(R.id.recycle_clog);
        // Measuring and laying out the list makes RecyclerView bind view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // A tap on a record opens its lines in a detail view.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        LogActivity lines = Robolectric.buildActivity(LogActivity.class, detail).setup().get();
        assertEquals(2, lines.adapter.getItemCount());
        assertEquals("a", lines.adapter.getItemAt(0).title);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("10.0.0.0/8 (2)", activity.adapter.getItemAt(0).title);
        // Splitting the stored string on its record separator leaves one piece, so exactly one
        // record is stored and it is the day 1 one.
        assertEquals(1, TextUtils.split(stored(), "\u201a\u2017\u201a").length);
        assertTrue(stored().contains("day 1"));

        // Clear, confirmed, empties the list and what is stored.
        shadowOf(activity).clickMenuItem(R.id.action_log_clear);
        confirm();
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals("", stored());
        // Reopening reads the stored list again, showing that the clear reached storage and not
        // only the adapter.
        assertEquals(0, openLog(0).adapter.getItemCount());
    }

    @Test
    public void withoutListNameTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogActivity.class);
        // With no list name extra, the activity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(LogActivity.class, intent).setup().get().isFinishing());
    }
}
