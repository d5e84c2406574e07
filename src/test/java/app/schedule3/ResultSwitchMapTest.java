package app.schedule3;

import static org.junit.Assert.assertEquals;

import app.status.Result;

import org.junit.Test;

/** The BL payment and booking result handlers branch on this table: one case per outcome. */
public class ResultSwitchMapTest {

    @Test
    public void eachOutcomeHasItsOwnCase() {
        int[] cases = ResultSwitchMap.$SwitchMap$app$status$Result;
        assertEquals(Result.values().length, cases.length);
        assertEquals(1, cases[Result.SUCCESS.ordinal()]);
        assertEquals(2, cases[Result.FAILED.ordinal()]);
        assertEquals(3, cases[Result.ABORTED.ordinal()]);
    }
}
