package compat;

import android.app.ActivityManager;

/** Builds the task description (label and colour) an activity shows in recent apps. */
public final class TaskDescriptionHelper {
    private TaskDescriptionHelper() {
    }

    public static ActivityManager.TaskDescription createTaskDescription(int primaryColor, String label) {
        return new ActivityManager.TaskDescription(label, 0, primaryColor);
    }
}
