/*
 * Declares the class PlaybackThread, which has no fields or methods.
 */
package ai.kitt.snowboy.audio;

public class PlaybackThread {
}
