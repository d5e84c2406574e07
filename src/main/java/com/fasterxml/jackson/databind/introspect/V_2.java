package com.fasterxml.jackson.databind.introspect;

/**
 * One bean property being collected, with the annotation introspector (o) its member readers ask.
 * The app registers no annotation introspector, so o is the no-op one: like Jackson's
 * NopAnnotationIntrospector it finds nothing on any member.
 */
public class V_2 {
    public final Introspector o;

    public V_2() {
        this(new Introspector());
    }

    public V_2(Introspector o) {
        this.o = o;
    }

    /** An annotation introspector; each finder answers null, "nothing declared on this member". */
    public static class Introspector {
        public Object c0(j_2 member) {
            return null;
        }

        public Object R(j_2 member) {
            return null;
        }

        public Object E(j_2 member) {
            return null;
        }
    }
}
