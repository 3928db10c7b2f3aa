// Stand-in for the Unity engine's player view, which is not rebuilt here: a plain coloured view
// with the members that UnityPlayerNativeActivity calls, where the engine runs the game's scene.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
	}

	/**
	 * Empty here, while Unity's player pauses the engine on this call.
	 */
	public void pause() {
	}

	public void resume() {
	}

	public void quit() {
	}
}
