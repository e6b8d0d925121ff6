package permission;

import android.content.Context;

import com.nemo.apprate.RatingDialog;

/** Whether the app may still ask for a rating: the rating dialog stays enabled until one is picked. */
public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean hasPermission() {
        return new RatingDialog(context).getEnable();
    }
}
