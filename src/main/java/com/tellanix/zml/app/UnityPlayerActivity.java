/*
 * Subclass of UnityPlayerNativeActivity that adds nothing to it.
 */
package com.tellanix.zml.app;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
	 
	
}
