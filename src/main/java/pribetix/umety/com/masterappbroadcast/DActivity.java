/*
 * Unity host activity that copies launch extras into a preferences file when it is created and
 * forwards D-pad center presses to Unity. It also relays match messages from a recording thread
 * back to Unity. Init must run first, since it sets the static GameObjectName that the Handler
 * targets and copies resources through AppResCopy. The RecordingThread posts messages to the
 * handle field, whose handleMessage turns MSG_ACTIVE into a Unity message. onDestroy stops any
 * recording that was started.
 */
package pribetix.umety.com.masterappbroadcast;

import ai.kitt.snowboy.AppResCopy;
import ai.kitt.snowboy.MsgEnum;
import ai.kitt.snowboy.audio.AudioDataSaver;
import ai.kitt.snowboy.audio.PlaybackThread;
import ai.kitt.snowboy.audio.RecordingThread;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class DActivity extends UnityPlayerActivity {

    static String TAG = "UnityMain";

    private RecordingThread recordingThread;
    private PlaybackThread playbackThread;
    private int preVolume = -1;
    public Context MainContext;

    /**
     * Set by Init and read by the Handler when a match arrives; static, so every instance and the
     * Handler share one target name.
     */
    public static String GameObjectName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         Log.d(TAG, "onCreate");
        String requiredPermission;
        String requiredPermissionStorage;
        String requiredPermissionMicrophone;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requiredPermissionStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            requiredPermissionMicrophone =  Manifest.permission.RECORD_AUDIO;
            requiredPermission =  Manifest.permission.RECORD_AUDIO ;


        }
        //Store the launch data from the Intent in the player prefs
        Bundle b = getIntent().getExtras();
        // With extras present, values are written only when the four required strings are non-null
        // and the creator string matches; otherwise nothing is stored.
        if (b != null) {

             Log.d(TAG, "bundle");
            String createdBy = b.getString("createdBy");
            String userID = b.getString("userID");
            String deviceId = b.getString("deviceId");
            String currentlanguage = b.getString("currentlanguage");
            String username = b.getString("username");
            String platform = b.getString("platform");
            String socketURL = b.getString("socketURL");
            String socketURLScreenshot = b.getString("socketURLScreenshot");
            String teacherId = b.getString("teacherId");
            String PlayLevel = b.getString("PlayLevel");
            String Logo = b.getString("LOGO");

            int mode = b.getInt("mode");
            SharedPreferences sharedPrefs;
            Log.e(TAG, "currentLanguage   " + currentlanguage + "UserId    " + userID+ "UserName   " + username );
            if (createdBy != null && userID != null && currentlanguage != null && username != null) {
                if (createdBy.equals("Umety")) {
                    // Same file name as the no-extras branch below, so both paths write into one
                    // store keyed by the package name.
                    sharedPrefs = this.getSharedPreferences(this.getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString("currentLanguage", currentlanguage);
                    // userID arrives as a string and is stored as an int; a non-numeric value
                    // makes parseInt throw here, before commit, so none of these values are saved.
                    editor.putInt("userId", Integer.parseInt(userID));
                    editor.putString("deviceId", deviceId);
                    editor.putInt("mode", mode);
                    editor.putString("userName", username);
                    editor.putString("platform", platform);
                    editor.putString("teacherId", teacherId);
                    editor.putString("socketURL", socketURL);
                    editor.putString("socketURLScreenshot", socketURLScreenshot);
                    editor.putString("PlayLevel", PlayLevel);
                    editor.putString("LOGO", Logo);

                    // commit writes synchronously before onCreate continues, so the stored values
                    // are on disk before anything later in the activity runs.
                    editor.commit();


                    Log.d(TAG, "currentLanguage   " + currentlanguage + "UserId    " + userID+ "UserName   " + username );
                }

            }
        } else {
            // Launched without extras: only mode is reset to 0, and any user values stored by an
            // earlier launch stay in place.
            SharedPreferences sharedPrefs = this.getSharedPreferences(this.getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();

            editor.putInt("mode", 0);

            editor.commit();

        }

    }
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Center D-pad presses are mirrored to a fixed Unity object as separate down and up
         // events, and normal key handling still runs afterwards.
         if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
             UnityPlayer.UnitySendMessage("CardboardControllerInput", "OnDPADCenterDown", "");
         }
         // Pass the event on to the superclass
         return super.onKeyDown(keyCode, event);
     }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            UnityPlayer.UnitySendMessage("CardboardControllerInput","OnDPADCenterUp","");
        }
        // Pass the event on to the superclass
        return super.onKeyUp(keyCode, event);
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
    /**
     * Stores the given context and the target object name, then copies resources through
     * AppResCopy.
     */
    public void Init(String GameObjectNameFromUnity, Context context)
    {
        MainContext = context;
        Log.d(TAG, "Init: "+context.getPackageName());
        GameObjectName = GameObjectNameFromUnity;
        AppResCopy.copyResFromAssetsToSD(context);
    }

    private void startRecording() {

        Log.d(TAG, "HotwordService Activated: ");
        // The thread is created once and reused on later starts; it reports to handle, so results
        // are processed on the Handler's thread.
        if (recordingThread == null) {
            recordingThread = new RecordingThread(handle, new AudioDataSaver());
        }
        recordingThread.startRecording();
    }

    private void stopRecording() {

        Log.d(TAG, "HotwordService DeActivated: ");
        // Relies on startRecording having run, since recordingThread is only created there.
        recordingThread.stopRecording();

    }

    /*
     * Receives the messages sent by the recording thread
     */

    public Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // msg.what is mapped to a MsgEnum; only MSG_ACTIVE does any work, the other listed
            // codes are dropped, and enum values not listed go to the base Handler.
            MsgEnum message = MsgEnum.getMsgEnum(msg.what);
            switch (message) {
                case MSG_ACTIVE:

                    UnityPlayer.UnitySendMessage(GameObjectName, "onListenerSuccessfulmatch", "");
                    Log.d(TAG, "Success...");
                    break;
                case MSG_INFO:
                    break;
                case MSG_VAD_SPEECH:
                    break;
                case MSG_VAD_NOSPEECH:
                    break;
                case MSG_ERROR:
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // The null check covers the case where recording was never started.
        if (recordingThread != null) {
            recordingThread.stopRecording();
        }
        super.onDestroy();
    }


}
