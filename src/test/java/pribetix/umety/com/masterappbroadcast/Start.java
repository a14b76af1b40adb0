/*
 * Runs the plugin end to end in one Robolectric process and prints the results instead of
 * asserting. It reuses the other tests' helpers: it launches DActivity as if by Umety, feeds the
 * audio and records, presses DPAD centre, and sends the three control broadcasts and the enabling
 * one. It then prints each distinct Unity message, one text conversion, and the ids returned by
 * two sends and one removal.
 */
package pribetix.umety.com.masterappbroadcast;

import ai.kitt.snowboy.ConvertTextPlugin;

import android.view.KeyEvent;

import com.example.bcsender.UserDataContentProvider;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rendabex.umety.com.contentprovider.Util;

/**
 * The start, not in the default test run: plays Unity's and the master app's part under Robolectric
 * and prints what reaches Unity and what comes back. -Daudio names the 16 kHz mono 16-bit raw file.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        PluginTest master = new PluginTest();
        Robolectric.setupContentProvider(UserDataContentProvider.class, Util.USER_URI.getAuthority());
        // HotwordTest is built by hand, so its @Before never runs; the activity and Init are set
        // up on the next lines instead.
        HotwordTest unity = new HotwordTest();
        unity.activity = Robolectric.buildActivity(DActivity.class, DActivityTest.launch("Umety", "ann")).setup().get();
        unity.activity.Init("X", unity.activity);
        // The audio system property, when set, replaces the default raw file path.
        HotwordTest.feed(Files.readAllBytes(Paths.get(System.getProperty("audio", HotwordTest.RAW))));
        unity.call("startRecording");
        // The result is ignored; a miss shows only as a missing match line in the printout.
        unity.matched(10000);
        unity.call("stopRecording");
        unity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        unity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        DPause.createInstance("X");
        DPlay.createInstance("X");
        DStop.createInstance("X");
        for (Class<?> receiver : new Class<?>[] {DPause.class, DPlay.class, DStop.class, DReeciever.class}) {
            master.broadcast(receiver);
        }
        // distinct drops repeats, so a message logged many times prints once.
        HotwordTest.unity().stream().distinct().forEach(message -> System.out.println("Unity <- " + message));
        System.out.println("getTextfromPlugin -> " + ConvertTextPlugin.getTextfromPlugin("&lt;b&gt;Tom &amp;amp; Jerry&lt;/b&gt;"));
        String id = PluginTest.send("Q1", 10);
        System.out.println("SendDataToMasterApp -> " + id + ", then " + PluginTest.send("Q2", 20));
        // The id from the first send is the one passed for removal.
        System.out.println("RemoveDataFromMasterApp(" + id + ") -> " + Util.RemoveDataFromMasterApp(master.app, Integer.parseInt(id)));
    }
}
