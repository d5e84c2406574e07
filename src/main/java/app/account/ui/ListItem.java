/*
 * One list row; type selects the kind, with entry, message or account filled per kind.
 */
package app.account.ui;

public final class ListItem {
    public AccountEntry entry = null;
    public String message = null;
    public UserProfile account = null;
    public int type = 0;
}
