/*
 * Tests the steps that schedule buttons build from button JSON. Once createActions has run,
 * getNextAction hands out steps one at a time. The test moves on by setting done on the step it
 * was given, so getNextAction is expected to return the first step whose done flag is still false,
 * or null when none is left. The order shown is the eligibility step first, then a step named by
 * the JSON type, then successAction.
 */
package com.albelix.mfClass.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The steps a schedule button runs, built from the server's button JSON and walked in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MFEventScheduleButtonsTest {

    /**
     * createActions must run before getNextAction can return anything, so every test gets its
     * buttons through this helper.
     */
    private static MFEventScheduleButtons buttons(String json) throws Exception {
        MFEventScheduleButtons buttons = new MFEventScheduleButtons(new JSONObject(json));
        buttons.createActions();
        return buttons;
    }

    @Test
    public void eligibilityThenTypeStepThenSuccessStepAreRunOneAfterTheOther() throws Exception {
        MFEventScheduleButtons buttons = buttons(
                "{\"type\":\"apiRequest\",\"eligibility\":{\"licence\":\"gym\",\"contextId\":\"c1\"}}");
        assertEquals("gym", buttons.getEligibility().licence);
        assertEquals("c1", buttons.getEligibility().contextId);

        // Marking the returned step done is the only thing that moves getNextAction on to the
        // following step.
        MFEventScheduleAction step = buttons.getNextAction();
        assertEquals(MFEventScheduleButtons.ActionKind.eligibility, step.kind);
        step.done = true;
        step = buttons.getNextAction();
        assertEquals(MFEventScheduleButtons.ActionKind.apiRequest, step.kind);
        step.done = true;
        step = buttons.getNextAction();
        assertEquals(MFEventScheduleButtons.ActionKind.successAction, step.kind);
        step.done = true;
        // All three steps are now done, so nothing is left and getNextAction gives null.
        assertNull(buttons.getNextAction());
    }

    @Test
    public void anUnknownTypeAddsNoTypeStep() throws Exception {
        // With no eligibility object and a type that matches no ActionKind, successAction is
        // already the first step handed out.
        MFEventScheduleButtons buttons = buttons("{\"type\":\"somethingElse\"}");
        assertEquals(MFEventScheduleButtons.ActionKind.successAction, buttons.getNextAction().kind);
    }
}
