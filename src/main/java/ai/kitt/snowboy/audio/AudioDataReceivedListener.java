/*
 * Callback interface: start and stop hooks plus a handler for byte buffers with a length.
 */
package ai.kitt.snowboy.audio;

public interface AudioDataReceivedListener {
    public void start();
    public void onAudioDataReceived(byte[] data, int length);
    public void stop();
}
