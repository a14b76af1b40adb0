/*
 * Runs at most one worker thread. startRecording launches record, and stopRecording clears a
 * volatile flag and joins the thread. Each microphone read goes first to the listener, then as
 * 16-bit samples to the detector. The detector's result is posted to the handler under a MsgEnum
 * ordinal. The detector's resources must already be in the work space, as AppResCopy puts them
 * there.
 */
package ai.kitt.snowboy.audio;

import ai.kitt.snowboy.AppResCopy;
import ai.kitt.snowboy.MsgEnum;
import ai.kitt.snowboy.SnowboyDetect;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reads the microphone on its own thread, hands each buffer on and runs the hotword detector on it. */
public class RecordingThread {

    static {
        // Loaded once when the class initialises, before any worker can construct the detector.
        System.loadLibrary("snowboy-detect-android");
    }

    private static final int SAMPLE_RATE = 16000;

    /**
     * volatile so the worker thread sees the false that stopRecording writes from another thread.
     */
    private volatile boolean shouldContinue;
    private final Handler handler;
    private final AudioDataReceivedListener listener;
    private Thread thread;

    public RecordingThread(Handler handler, AudioDataReceivedListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void startRecording() {
        // A second start while a worker exists is ignored.
        if (thread != null) {
            return;
        }
        shouldContinue = true;
        thread = new Thread(this::record);
        thread.start();
    }

    public void stopRecording() {
        if (thread == null) {
            return;
        }
        shouldContinue = false;
        try {
            // Waits until record has released the microphone and closed the listener, so the saved
            // file is complete once this returns.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread = null;
    }

    private void sendMessage(MsgEnum what, Object obj) {
        handler.obtainMessage(what.ordinal(), obj).sendToTarget();
    }

    private void record() {
        SnowboyDetect detector = new SnowboyDetect(AppResCopy.workSpace() + AppResCopy.ACTIVE_RES,
                AppResCopy.workSpace() + AppResCopy.ACTIVE_UMDL);
        // At 16 kHz mono 16-bit each sample takes 2 bytes. For example, a minimum size of 1280
        // bytes would make each read yield up to 640 samples.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        byte[] audioBuffer = new byte[bufferSize];
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        record.startRecording();
        listener.start();
        while (shouldContinue) {
            int read = record.read(audioBuffer, 0, audioBuffer.length);
            // Zero or negative counts bypass both the listener and the detector.
            if (read <= 0) {
                continue;
            }
            listener.onAudioDataReceived(audioBuffer, read);
            // Halving turns bytes into samples: 1280 bytes gives 640 shorts, and an odd trailing
            // byte is dropped.
            short[] audioData = new short[read / 2];
            // Only the first read bytes are wrapped, so leftover bytes from an earlier, longer
            // read are never decoded. Little-endian is the byte order of Android's 16-bit PCM.
            ByteBuffer.wrap(audioBuffer, 0, read).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(audioData);

            int result = detector.RunDetection(audioData, audioData.length);
            // The result picks the message: above zero gives MSG_ACTIVE carrying that value, 0
            // gives speech, -2 gives no speech and -1 gives an error. Any other negative value
            // posts nothing.
            if (result > 0) {
                sendMessage(MsgEnum.MSG_ACTIVE, result);
            } else if (result == 0) {
                sendMessage(MsgEnum.MSG_VAD_SPEECH, result);
            } else if (result == -2) {
                sendMessage(MsgEnum.MSG_VAD_NOSPEECH, result);
            } else if (result == -1) {
                sendMessage(MsgEnum.MSG_ERROR, result);
            }
        }
        // Teardown runs on the worker after the loop, so no buffer reaches the listener after its
        // stop.
        record.stop();
        record.release();
        listener.stop();
        detector.delete();
    }
}
