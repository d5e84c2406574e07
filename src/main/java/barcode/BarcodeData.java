package barcode;

/**
 * A member's partner profile as its membership card shows it: the name, pictures, membership and
 * status texts, and the card id with the kind of code it is drawn as.
 */
public class BarcodeData {
    public String first;
    public String last;
    public String profileImage;
    public String bannerImage;
    public String memberID;
    public String membershipDescription;
    public String status;
    public String cardID;
    public BarcodeType bardcodeItem;
}
