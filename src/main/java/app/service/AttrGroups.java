/*
 * Builds three constant arrays of attribute ids once, when the class loads: four ids go into
 * attrGroupA, five into attrGroupB and one into attrGroupC.
 */
package app.service;

// Attribute resource ids grouped for styled attribute lookups
public abstract class AttrGroups {
    public static final int[] attrGroupA;
    public static final int[] attrGroupB;
    public static final int[] attrGroupC;

    static {
        int s1 = 2130970173;
        int s2 = 2130970174;
        int s3 = 2130970176;
        int s4 = 2130970179;
        int s5 = 2130970175;
        int s6 = 2130970177;
        int s7 = 2130970180;
        int s8 = 2130970181;
        int s9 = 2130970182;
        int s10 = 2130970178;
        // Each array lists its ids in ascending order.
        attrGroupA = new int[] {
                s1, s2, s3, s4
        };
        attrGroupB = new int[] {
                s5, s6, s7, s8, s9
        };
        attrGroupC = new int[] {
                s10
        };
    }
}
