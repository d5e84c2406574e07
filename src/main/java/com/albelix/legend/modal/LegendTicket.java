/*
 * Holds one ticket holder's details (title, names, birthday, identifier, price) plus status flags,
 * and can be built four ways: empty, copied from another ticket, from the signed-in account, or
 * from a JSON object. Each constructor starts isBooked and isReserved at FALSE and ticketTypeId at
 * null, then sets the guest, contact-member and logged-user flags according to its source. Missing
 * or unreadable input leaves the affected fields unset instead of throwing. As a Serializable
 * class, its non-transient fields form its serialized form, so renaming or retyping them changes
 * that form.
 */
package com.albelix.legend.modal;

import java.io.Serializable;
import java.util.Currency;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.UserAccount;

public final class LegendTicket implements Serializable {
    private Boolean isContactMember;
    public Boolean isGuest;
    public Boolean isApproved;
    private Integer ticketTypeId;
    public Boolean isReserved;
    public Boolean isBooked;
    private Boolean isHeader;
    public String title;
    public String firstName;
    public String lastName;
    private String birthday;
    private String ticketName;
    public Boolean isloggedUser;
    private Integer guestNumber;
    private Integer space;
    public Integer ticketIdentifier;
    private Boolean updateMemberPrice;
    public Currency currency;
    private String identifier;
    private Boolean isSelected;
    private String status;
    /**
     * price is a primitive, so a ticket built empty, from an account or from JSON reports 0.0
     * until setPrice is called; only the copy constructor carries a price over.
     */
    private double price;

    /**
     * A default ticket counts as a guest and not a contact member; flags such as isHeader,
     * isSelected and isApproved stay null.
     */
    public LegendTicket() {
        this.isBooked = Boolean.FALSE;
        this.isReserved = Boolean.FALSE;
        this.ticketTypeId = null;
        this.isGuest = Boolean.TRUE;
        this.isContactMember = Boolean.FALSE;
    }

    /**
     * Copies only birthday, names, identifier, price and title from the source; every flag is
     * reset rather than copied, and ticketTypeId, guestNumber, space, currency and ticketName are
     * not carried over. The copy is marked as a contact member rather than a guest or the logged
     * user.
     */
    public LegendTicket(LegendTicket legendTicket) {
        Boolean bool = Boolean.FALSE;
        this.isBooked = bool;
        this.isReserved = bool;
        this.ticketTypeId = null;
        this.birthday = legendTicket.birthday;
        this.firstName = legendTicket.firstName;
        this.lastName = legendTicket.lastName;
        this.identifier = legendTicket.identifier;
        this.price = legendTicket.price;
        this.title = legendTicket.title;
        this.isGuest = bool;
        this.isloggedUser = bool;
        this.isContactMember = Boolean.TRUE;
        this.isReserved = bool;
        this.isBooked = bool;
        this.isHeader = bool;
        this.ticketTypeId = null;
        // isApproved takes the value just given to isContactMember, so it is TRUE here.
        this.isApproved = this.isContactMember;
        this.isSelected = bool;
        this.updateMemberPrice = null;
    }

    /**
     * Builds the logged-in user's own ticket: the identifier is the account's user id, and the
     * ticket is neither a guest nor a contact member. isHeader is left null here, unlike the copy
     * and JSON constructors.
     */
    public LegendTicket(UserAccount userAccount) {
        Boolean bool = Boolean.FALSE;
        this.isBooked = bool;
        this.isReserved = bool;
        this.ticketTypeId = null;
        this.identifier = userAccount.getUserId();
        this.isGuest = bool;
        this.isContactMember = bool;
        this.ticketTypeId = null;
        this.isloggedUser = Boolean.TRUE;
        // The account keeps the name and birthday in its profile JSON (the partner profile the sign-in stores)
        try {
            // Each field is taken only when its key is present and not JSON null; if the profile
            // string does not parse, the exception is swallowed and all three stay unset.
            JSONObject json = new JSONObject(userAccount.getProfileJson());
            if (!json.isNull("fName")) {
                this.firstName = json.getString("fName");
            }
            if (!json.isNull("lName")) {
                this.lastName = json.getString("lName");
            }
            if (!json.isNull("birthday")) {
                this.birthday = json.getString("birthday");
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Each key is read in its own try, so one missing or mistyped key does not stop the rest. For
     * example, JSON with title and firstName but no identifier yields a ticket with identifier
     * null and both of those set. A ticket built this way is treated as a contact member, not a
     * guest or the logged user.
     */
    public LegendTicket(JSONObject json) {
        Boolean bool = Boolean.FALSE;
        this.isBooked = bool;
        this.isReserved = bool;
        this.ticketTypeId = null;
        try {
            this.identifier = json.getString("identifier");
        } catch (JSONException e) {
        }
        try {
            this.title = json.getString("title");
        } catch (JSONException e) {
        }
        try {
            this.firstName = json.getString("firstName");
        } catch (JSONException e) {
        }
        try {
            this.lastName = json.getString("lastName");
        } catch (JSONException e) {
        }
        try {
            this.birthday = json.getString("birthday");
        } catch (JSONException e) {
        }
        try {
            this.isApproved = json.getBoolean("isApproved");
        } catch (JSONException e) {
        }
        this.isGuest = bool;
        this.isHeader = bool;
        this.ticketTypeId = null;
        this.isloggedUser = bool;
        this.isContactMember = Boolean.TRUE;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final Boolean getContactMember() {
        return this.isContactMember;
    }

    public final Integer getGuestNumber() {
        return this.guestNumber;
    }

    public final String getIdentifier() {
        return this.identifier;
    }

    public final Boolean getSelected() {
        return this.isSelected;
    }

    public final double getPrice() {
        return this.price;
    }

    public final Integer getSpace() {
        return this.space;
    }

    public final Integer getTicketTypeId() {
        return this.ticketTypeId;
    }

    public final Boolean getUpdateMemberPrice() {
        return this.updateMemberPrice;
    }

    public final void setGuestNumber(Integer guestNumber) {
        this.guestNumber = guestNumber;
    }

    /**
     * Forces isHeader to FALSE, the value the copy and JSON constructors also give it.
     */
    public final void clearHeader() {
        this.isHeader = Boolean.FALSE;
    }

    public final void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setSpace(Integer space) {
        this.space = space;
    }

    public final void setTicketTypeId(Integer ticketTypeId) {
        this.ticketTypeId = ticketTypeId;
    }

    public final void setUpdateMemberPrice(Boolean updateMemberPrice) {
        this.updateMemberPrice = updateMemberPrice;
    }
}
