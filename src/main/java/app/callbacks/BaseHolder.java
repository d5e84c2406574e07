/*
 * Subclasses ActivityScheduleFragment without adding or overriding any member.
 */
package app.callbacks;

import app.schedule2.ActivityScheduleFragment;

public class BaseHolder extends ActivityScheduleFragment {

}
