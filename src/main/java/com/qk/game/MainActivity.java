package com.qk.game;

import com.tellanix.zml.app.UnityPlayerActivity;

/**
 * The game activity: the screen hosting the Unity player that UnityPlayerActivity sets up.
 */
public class MainActivity extends UnityPlayerActivity {
}
