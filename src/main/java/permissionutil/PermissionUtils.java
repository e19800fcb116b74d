/*
 * Checks whether a permission name already appears in a list, comparing names without regard to
 * letter case.
 */
package permissionutil;

import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** Whether the list already names the permission. */
    public static boolean containsPermission(String permission, List<String> permissions) {
        for (String name : permissions) {
            // Case is ignored, so "CAMERA" matches "camera"; an empty list returns false.
            if (name.equalsIgnoreCase(permission)) {
                return true;
            }
        }
        return false;
    }
}
