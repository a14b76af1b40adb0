package com.unity3d.player;

import android.app.Activity;

/** Stand-in for Unity's engine activity (Unity is not served here): a plain Activity. */
public class UnityPlayerActivity extends Activity {
}
