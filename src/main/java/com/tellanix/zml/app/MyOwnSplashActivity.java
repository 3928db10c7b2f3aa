/*
 * Opens MyOwnActivity when the splash stops, then finishes the splash so Back skips it.
 */
package com.tellanix.zml.app;

import android.content.Intent;

import com.qk.game.SplashActivity;

public class MyOwnSplashActivity extends SplashActivity {
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, MyOwnActivity.class);
        startActivity(intent);
        finish();
    }
}
