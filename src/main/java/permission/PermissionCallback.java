package permission;

import java.util.ArrayList;

/** The answer to a PermissionHelper request. */
public interface PermissionCallback {
    /** Some permissions were refused; never is true when the system will not ask again. */
    void onPermissionResult(ArrayList<String> denied, boolean never);

    /** Some permissions are held; all is true when every one asked for is. */
    void onResultSaved(ArrayList<String> granted, boolean all);
}
