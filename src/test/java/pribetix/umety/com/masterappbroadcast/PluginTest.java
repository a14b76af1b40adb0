/*
 * Exercises the plugin's other entry points under Robolectric. The DPause, DPlay and DStop
 * receivers forward broadcasts to Unity, DReeciever re-enables DActivity, ConvertTextPlugin turns
 * escaped HTML into plain text, and Util writes rows into the master app's provider and deletes
 * them. broadcast sends an explicit intent and idles the main looper so the receiver has run
 * before any assertion. send fixes every Util argument except the question and score, so two rows
 * differ only there.
 */
package pribetix.umety.com.masterappbroadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.kitt.snowboy.ConvertTextPlugin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;

import com.example.bcsender.UserDataContentProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rendabex.umety.com.contentprovider.Util;

/** The master app's broadcasts, the text conversion, the activity rows. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    Application app = RuntimeEnvironment.getApplication();

    void broadcast(Class<?> receiver) {
        app.sendBroadcast(new Intent(app, receiver));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void broadcastsReachUnity() {
        // Each receiver is created with the game object name "X" before its broadcast, and each
        // expected message carries that prefix.
        DPause.createInstance("X");
        DPlay.createInstance("X");
        DStop.createInstance("X");
        broadcast(DPause.class);
        broadcast(DPlay.class);
        broadcast(DStop.class);
        // The log order must follow the broadcast order, and each message ends in a space because
        // its argument is empty.
        assertEquals(List.of("X OnPause ", "X OnPlay ", "X OnStop "), HotwordTest.unity());
    }

    @Test
    public void receiverEnablesDActivity() {
        PackageManager packageManager = app.getPackageManager();
        ComponentName activity = new ComponentName(app, DActivity.class);
        // Disabling the activity first means an ENABLED state afterwards can only come from the
        // receiver.
        packageManager.setComponentEnabledSetting(activity, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        broadcast(DReeciever.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(activity));
    }

    @Test
    public void escapedHtmlBecomesPlainText() {
        // Unescaping once gives <b>Tom &amp; Jerry</b>. The expected text needs a second decoding
        // of the ampersand and the tags removed.
        assertEquals("Tom & Jerry", ConvertTextPlugin.getTextfromPlugin("&lt;b&gt;Tom &amp;amp; Jerry&lt;/b&gt;"));
    }

    static String send(String questionId, int userScore) {
        // The returned string is the new row's id, which the test queries on COL_ID and parses as
        // an int.
        return Util.SendDataToMasterApp(RuntimeEnvironment.getApplication(), "monday", "correct", "no", "en", "L2",
                userScore, 7, questionId, "ann", "P1", "Puzzles", 1, 2, "S3", "t0", "false");
    }

    @Test
    public void activityRowsReachTheMasterApp() {
        // Registers the stub provider under Util's authority, so Util's resolver calls reach its
        // SQLite table.
        Robolectric.setupContentProvider(UserDataContentProvider.class, Util.USER_URI.getAuthority());
        String first = send("Q1", 10);
        String second = send("Q2", 20);
        // Selecting by the second id proves that the values come from that call: Q2 and 20, not Q1
        // and 10.
        try (Cursor row = app.getContentResolver().query(Util.USER_URI, null, Util.COL_ID + " = ?", new String[] {second}, null)) {
            row.moveToFirst();
            assertEquals(7, row.getInt(row.getColumnIndexOrThrow(Util.COL_USER_ID)));
            assertEquals("ann", row.getString(row.getColumnIndexOrThrow(Util.COL_USER_NAME)));
            assertEquals("P1", row.getString(row.getColumnIndexOrThrow(Util.COL_PACKAGE_ID)));
            assertEquals("L2", row.getString(row.getColumnIndexOrThrow(Util.COL_LEVEL_ID)));
            assertEquals("Q2", row.getString(row.getColumnIndexOrThrow(Util.COL_QUESTION_ID)));
            assertEquals("correct", row.getString(row.getColumnIndexOrThrow(Util.COL_CORRECTNESS)));
            assertEquals(20, row.getInt(row.getColumnIndexOrThrow(Util.COL_USER_SCORE)));
            assertEquals("S3", row.getString(row.getColumnIndexOrThrow(Util.COL_SET_ID)));
            assertEquals("false", row.getString(row.getColumnIndexOrThrow(Util.COL_SKIPPED)));
        }
        // The first row's id is passed as an int; the test then requires one deleted row, and the
        // single row left must carry that first id.
        assertEquals(1, Util.RemoveDataFromMasterApp(app, Integer.parseInt(first)));
        try (Cursor rows = app.getContentResolver().query(Util.USER_URI, null, null, null, null)) {
            rows.moveToFirst();
            assertEquals(1, rows.getCount());
            assertEquals(first, rows.getString(rows.getColumnIndexOrThrow(Util.COL_ID)));
        }
    }
}
