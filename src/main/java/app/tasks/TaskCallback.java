package app.tasks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import lumo.LaunchVpn;

import profiles.ProfileFactory;

/**
 * Kind 3: LaunchVpn's VPN permission result; a granted permission connects. Kinds 20 and 21: the
 * app lists' callbacks, through which their click listeners reach the screen in target.
 */
public final class TaskCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (kind != 3) {
            return;
        }
        LaunchVpn vpn = (LaunchVpn) target;
        if (result.getResultCode() == Activity.RESULT_OK) {
            vpn.connect(ProfileFactory.prepared);
        } else {
            // A refused permission connects nothing: ConnectTask, with no profile, reports
            // DISCONNECTED to the home screen and leaves the VPN screen.
            vpn.connect(null);
        }
    }
}
