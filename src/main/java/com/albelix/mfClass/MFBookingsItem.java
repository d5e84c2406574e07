package com.albelix.mfClass;

import com.albelix.mfClass.model.MFScheduleItem;

/**
 * A booking of the member as the bookings screen lists it: the schedule item that was booked.
 */
public class MFBookingsItem extends MFScheduleItem {
}
