package com.albelix.mfClass.model;

/**
 * One step of a schedule button's action list (see MFEventScheduleButtons.createActions): what
 * kind of step it is, and whether it has been done.
 */
public class MFEventScheduleAction {
    public final MFEventScheduleButtons.ActionKind kind;
    public boolean done;
    /** Whether the screen reloads (with progress shown) once the step's result is handled. */
    public boolean loadOnReturn;

    public MFEventScheduleAction(MFEventScheduleButtons.ActionKind kind) {
        this.kind = kind;
    }
}
