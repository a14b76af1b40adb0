/*
 * Broadcast receiver that forwards every broadcast it receives to Unity as an OnPause message for
 * the object named by GameObjectName.
 */
package pribetix.umety.com.masterappbroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class DPause extends BroadcastReceiver {

    static String TAG = "UnityMain";

    public static String GameObjectName = "";
    private static DPause instance;


    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "pause the app");
        UnityPlayer.UnitySendMessage(GameObjectName, "OnPause", "");
    }

    // This method you need to call before u use the framework
    public static void createInstance(String GameObjectNameFromUnity) {
        // we create a instance first if not exists
        if (instance == null) {
            // Only the first call stores the name, because instance is set right after; later
            // calls keep the earlier name.
            GameObjectName = GameObjectNameFromUnity;
            instance = new DPause();
        }

    }
}
