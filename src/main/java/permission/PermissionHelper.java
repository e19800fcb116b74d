package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Runtime permission checks. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public Context context;
    /** The permissions to ask for. */
    public final List<String> permissions = new ArrayList<>();
    /** Whether the request is checked against the manifest first; requests here are not. */
    public Boolean checkMode = Boolean.TRUE;

    /** A request for permissions, asked from the Activity of context. */
    public PermissionHelper(Context context) {
        this.context = context;
    }

    /**
     * Asks for the permissions not yet held, then answers: the held ones through onResultSaved, the
     * refused ones through onPermissionResult. An empty name cannot be asked for and stays refused.
     */
    public void execute(PermissionCallback callback) {
        ArrayList<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            if (!permission.isEmpty() && !hasPermission(context, permission)) {
                ask.add(permission);
            }
        }
        Activity activity = IntentHelper.findActivity(context);
        if (ask.isEmpty() || !(activity instanceof ComponentActivity)) {
            answer(activity, callback);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("permission" + hashCode(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    answer(activity, callback);
                });
        launcher[0].launch(ask.toArray(new String[0]));
    }

    private void answer(Activity activity, PermissionCallback callback) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (!permission.isEmpty() && hasPermission(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // Refused with no rationale to show: the system will not ask again.
                never |= permission.isEmpty() || activity == null
                        || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onResultSaved(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onPermissionResult(denied, never);
        }
    }

    /** Whether the app holds this permission. */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
