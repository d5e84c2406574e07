/*
 * Checks KeyframeList in its two uses. Built with an int, it holds ClassPairEntry items and
 * resolves target classes; built with a list, it acts as a stack. Each test uses its own instance,
 * so no state is shared.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import registry.ClassPairEntry;

/** The list's registry and stack rules. */
public class KeyframeListTest {

    @Test
    public void targetClassesKeepFirstSeenOrderWithoutRepeats() {
        // Entries whose source Integer can be assigned to are Number, Integer and Object. Their
        // targets String, CharSequence and String yield String and CharSequence once each, in
        // first-seen order.
        KeyframeList registry = new KeyframeList(2);
        registry.add(new ClassPairEntry(Number.class, String.class));
        registry.add(new ClassPairEntry(Integer.class, CharSequence.class));
        registry.add(new ClassPairEntry(Object.class, String.class));
        registry.add(new ClassPairEntry(String.class, StringBuilder.class));

        assertEquals(Arrays.asList(String.class, CharSequence.class),
                registry.getTargetClasses(Integer.class, CharSequence.class));
        // a class that already is the target needs no entry
        assertEquals(Arrays.asList(Object.class), registry.getTargetClasses(Integer.class, Object.class));
    }

    @Test
    public void popTakesTheLastAddedAndAnEmptyStackThrows() {
        // Last in, first out: pop returns the latest add, and popping the now-empty stack must
        // throw IllegalStateException.
        KeyframeList stack = new KeyframeList(new ArrayList());
        stack.add("a");
        stack.add("b");
        assertEquals("b", stack.pop());
        assertEquals("a", stack.pop());
        try {
            stack.pop();
            fail("empty stack");
        } catch (IllegalStateException expected) {
        }
    }
}
