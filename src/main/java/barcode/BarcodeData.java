package barcode;

import app.membership.CodeDisplayType;

/**
 * A member's partner profile as its membership card shows it: the name, pictures, membership and
 * status texts, and the card code with the kind of code it is drawn as.
 */
public class BarcodeData {
    public String first;
    public String last;
    public String photoUrl;
    public String bannerImage;
    /** The member id, shown as "No: " + number. */
    public String number;
    public String membershipDescription;
    /** The member's status, shown as the label of the detail. */
    public String detailLabel;
    /** The card id, drawn as the code. */
    public String code;
    public CodeDisplayType codeType;

    /** The member's first and last names joined by a space; empty when neither is given. */
    public String getTitle() {
        String title = (first == null ? "" : first) + " " + (last == null ? "" : last);
        return title.trim();
    }

    /** The membership description; empty when not given. */
    public String getDetail() {
        return membershipDescription == null ? "" : membershipDescription;
    }
}
