/* Stand-in for Unity's engine activity (Unity is not served here): a plain Activity. */
package com.unity3d.player;

import android.app.Activity;

/**
 * An empty Activity; Unity's class creates the player view and forwards lifecycle and input events
 * to it.
 */
public class UnityPlayerActivity extends Activity {
}
