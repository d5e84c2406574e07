/*
 * Names the kinds of row a ContactItem can be, one constant per contact action.
 */
package app.location.ui;

public enum ContactCellType {

    CELL_BUTTONS,
    CELL_NAVIGATION,
    CELL_CALL,
    CELL_WEBSITE,
    CELL_EMAIL,

}
