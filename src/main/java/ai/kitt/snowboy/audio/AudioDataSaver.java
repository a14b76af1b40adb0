/*
 * Acts as the listener that the recorder calls: start opens the file, each buffer is appended, and
 * stop closes it, so the calls must come in that order.
 */
package ai.kitt.snowboy.audio;

import ai.kitt.snowboy.AppResCopy;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/** Saves the raw audio that it receives, between start and stop, beside the detector's resources. */
public class AudioDataSaver implements AudioDataReceivedListener {

    private static final String TAG = AudioDataSaver.class.getSimpleName();

    private FileOutputStream dataOutputStream;

    @Override
    public void start() {
        try {
            // FileOutputStream truncates an existing file, so each start overwrites the previous
            // recording.
            dataOutputStream = new FileOutputStream(AppResCopy.workSpace() + AppResCopy.SAVE_AUDIO);
        } catch (IOException e) {
            Log.e(TAG, "Could not open the audio file", e);
        }
    }

    @Override
    public void onAudioDataReceived(byte[] data, int length) {
        try {
            // If opening failed, the stream stays null and incoming buffers are dropped without
            // logging.
            if (dataOutputStream != null) {
                dataOutputStream.write(data, 0, length);
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not save the audio", e);
        }
    }

    @Override
    public void stop() {
        try {
            if (dataOutputStream != null) {
                dataOutputStream.close();
                // Clearing the field makes a second stop do nothing and makes later buffers be
                // dropped.
                dataOutputStream = null;
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not close the audio file", e);
        }
    }
}
