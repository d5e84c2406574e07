package com.albelix.legend.modal;

/** How a full class's waiting list is worked: not at all, or by staff, the contact or the system. */
public enum WaitListMethod {
    NONE,
    AUTO_BOOK,
    STAFF_ONLY,
    STAFF_OR_CONTACT,
    CONTACT_NOTIFICATION
}
