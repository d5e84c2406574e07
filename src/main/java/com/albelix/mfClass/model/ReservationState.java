/*
 * Maps reservation status strings to three states, each carrying two string resource ids, a
 * display color and its string key.
 */
package com.albelix.mfClass.model;

import com.albelix.myfitapplib.R;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public enum ReservationState {
    CANCELLED(R.string.mf_status_cancelled,R.string.mf_status_cancelled),
    CHANGED(R.string.reservation_state_changed,R.string.reservation_state_changed),
    /**
     * NONE is the fallback state, and it is the only one whose description resource differs from
     * its name resource.
     */
    NONE(R.string.reservation_state_none,R.string.gs_schedule_item_text_10),

    ;

    private int name;
    private int desc;

    public int getName() {
        return name;
    }

    public int getDesc() {
        return desc;
    }

    private ReservationState(int name, int desc){
        this.name = name;
        this.desc = desc;
    }

    /**
     * Filled in the static block, which runs after the constants exist. map_to_str is its inverse,
     * so getToString gives back the same key that getFromString accepts.
     */
    private static Map<String,ReservationState> map_from_str = new HashMap<>(6);
    private static Map<ReservationState,String> map_to_str;
    private static Map<ReservationState,Integer> map_to_color;

    static {
        map_from_str.put("NONE",NONE);
        map_from_str.put("CANCELLED",CANCELLED);
        map_from_str.put("CHANGED",CHANGED);

        map_to_str = new HashMap<>(6);

        for(Map.Entry<String,ReservationState> ent : map_from_str.entrySet()) {
            map_to_str.put(ent.getValue(),ent.getKey());
        }

        map_to_color = new HashMap<>(5);
        map_to_color.put(CANCELLED,Color.rgb(209, 51, 46));
        map_to_color.put(CHANGED,Color.rgb(66, 139, 202));
        map_to_color.put(NONE,Color.rgb(0,128,0));
    }

    /**
     * Matching is exact and case-sensitive: "CANCELLED" gives CANCELLED, while "cancelled", an
     * unknown value or null gives NONE.
     */
    public static ReservationState getFromString(String name) {
        ReservationState st = map_from_str.get(name);
        return (st == null) ? NONE : st;
    }

    public int getColor() {
        Integer c = map_to_color.get(this);
        // Returns 0 when no color is mapped, which none of the three constants reaches.
        return (c != null) ? c.intValue() : 0;
    }

    public String getToString() {
        return map_to_str.get(this);
    }

}
