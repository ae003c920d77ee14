/*
 * Pauses the shared audio player when a phone-state broadcast reports a call state other than
 * idle.
 */
package velbeno.listening.modules.AudioFiles.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import velbeno.listening.ListeningApplication;

public class CallsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);

            // A missing state is ignored, and the player is reached only when the application is a
            // ListeningApplication.
            if (state != null && !state.equals(TelephonyManager.EXTRA_STATE_IDLE) && context.getApplicationContext() instanceof ListeningApplication) {
                ListeningApplication.appComponent().provideAudioPlayer().pause();
            }
        }
    }
}
