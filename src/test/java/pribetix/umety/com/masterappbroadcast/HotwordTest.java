/*
 * Checks that DActivity.Init copies the detector's resources, and that a recorded hotword fed to
 * Robolectric's shadow microphone makes the activity send a match to Unity and leaves the raw
 * audio saved. feed replaces the microphone's source. call invokes DActivity's private start and
 * stop methods by reflection. matched idles the main looper until the match appears in the Unity
 * log.
 */
package pribetix.umety.com.masterappbroadcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.kitt.snowboy.AppResCopy;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

/** Init copies the detector's resources; the hotword reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class HotwordTest {

    /**
     * The path is relative to the working directory and names raw 16 kHz mono 16-bit audio that
     * the match test expects to contain the hotword.
     */
    static final String RAW = "target/snowboy/package/resources/snowboy.raw";

    DActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(DActivity.class).setup().get();
        // "X" is the game object name that prefixes each Unity message the tests look for.
        activity.Init("X", activity);
    }

    /** Feeds the bytes to the microphone, then silence. */
    static void feed(byte[] audio) {
        // A one-element array lets the anonymous source advance a read position captured from this
        // method.
        int[] at = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                // Each read copies what remains, up to size, zero-fills the rest and always
                // reports a full read. For example, with 1000 bytes left and a size of 1280, 1000
                // bytes are copied, 280 are zeroed and 1280 is returned. Once the audio is used
                // up, every read is silence.
                int n = Math.min(size, Math.max(0, audio.length - at[0]));
                System.arraycopy(audio, at[0], data, offset, n);
                Arrays.fill(data, offset + n, offset + size, (byte) 0);
                at[0] += n;
                return size;
            }
        });
    }

    void call(String name) throws Exception {
        Method method = DActivity.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(activity);
    }

    /** What reached Unity so far. */
    static List<String> unity() {
        // Keeps only the message texts, in the order they were logged.
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Runs the main looper for the given time; true once the match reached Unity. */
    boolean matched(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Robolectric runs work posted to the main looper only when it is idled, so each pass
            // runs it before checking the log.
            shadowOf(Looper.getMainLooper()).idle();
            if (unity().contains("X onListenerSuccessfulmatch ")) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void initCopiesTheResources() {
        for (String name : new String[] {AppResCopy.ACTIVE_RES, AppResCopy.ACTIVE_UMDL}) {
            // Only the lengths are compared, between the asset copy under target/assets and the
            // file in the work space.
            assertEquals(new File("target/assets", name).length(), new File(AppResCopy.workSpace(), name).length());
        }
    }

    @Test
    public void hotwordReachesUnityAndIsSaved() throws Exception {
        byte[] raw = Files.readAllBytes(Paths.get(RAW));
        feed(raw);
        call("startRecording");
        assertTrue(matched(20000));
        call("stopRecording");
        byte[] saved = Files.readAllBytes(Paths.get(AppResCopy.workSpace(), AppResCopy.SAVE_AUDIO));
        // Zeros keep arriving until stop, so the saved file can be longer than the fed audio; only
        // its first raw.length bytes are compared.
        assertArrayEquals(raw, Arrays.copyOf(saved, raw.length));
        Thread.sleep(200);
        // After a pause the file must not have grown, which shows that nothing was still writing
        // after stopRecording.
        assertEquals(saved.length, new File(AppResCopy.workSpace(), AppResCopy.SAVE_AUDIO).length());
    }

    @Test
    public void silenceIsNoMatch() throws Exception {
        feed(new byte[0]);
        call("startRecording");
        // Empty audio makes every read silence, so two seconds without a match means no false
        // trigger.
        assertFalse(matched(2000));
        call("stopRecording");
    }
}
