/*
 * Robolectric tests of DActivity. launch builds an intent with fixed extras plus one per KEYS
 * entry. prefs starts the activity with that intent and returns its ".v2.playerprefs" preferences.
 * The tests check that the values are stored, that nothing is stored unless createdBy is "Umety"
 * and a username is given, and that DPAD centre presses reach Unity as logged messages.
 */
package pribetix.umety.com.masterappbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch extras in the player prefs, the DPAD centre key. */
@RunWith(RobolectricTestRunner.class)
public class DActivityTest {

    /**
     * Each key is given the value key + "-value", so a stored value shows which extra it came
     * from.
     */
    static final String[] KEYS = {"deviceId", "platform", "socketURL", "socketURLScreenshot", "teacherId", "PlayLevel", "LOGO"};

    static Intent launch(String createdBy, String username) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DActivity.class)
                .putExtra("createdBy", createdBy).putExtra("userID", "7").putExtra("currentlanguage", "en")
                .putExtra("username", username).putExtra("mode", 2);
        for (String key : KEYS) {
            intent.putExtra(key, key + "-value");
        }
        return intent;
    }

    static SharedPreferences prefs(Intent intent) {
        // setup drives create, start and resume, so anything the activity stores on launch is
        // written before the preferences are read.
        DActivity activity = Robolectric.buildActivity(DActivity.class, intent).setup().get();
        return activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
    }

    @Test
    public void launchByUmetyStoresTheExtras() {
        SharedPreferences prefs = prefs(launch("Umety", "ann"));
        assertEquals(7, prefs.getInt("userId", 0));
        assertEquals("en", prefs.getString("currentLanguage", null));
        assertEquals("ann", prefs.getString("userName", null));
        assertEquals(2, prefs.getInt("mode", 0));
        for (String key : KEYS) {
            assertEquals(key + "-value", prefs.getString(key, null));
        }
    }

    @Test
    public void launchByAnotherOrWithoutUsernameStoresNone() {
        assertTrue(prefs(launch("Other", "ann")).getAll().isEmpty());
        // Requiring the whole file to be empty also rules out a partial write.
        assertTrue(prefs(launch("Umety", null)).getAll().isEmpty());
    }

    @Test
    public void launchWithoutExtrasStoresModeZero() {
        // Even with no intent, a mode entry must exist and equal Integer 0; a missing entry or a
        // Long would fail the equals.
        assertEquals(0, prefs(null).getAll().get("mode"));
    }

    @Test
    public void dpadCentreReachesUnity() {
        DActivity activity = Robolectric.buildActivity(DActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // The messages come from the UnityPlayer log. The trailing space on each shows an empty
        // message argument.
        assertEquals(List.of("CardboardControllerInput OnDPADCenterDown ", "CardboardControllerInput OnDPADCenterUp "),
                HotwordTest.unity());
    }
}
