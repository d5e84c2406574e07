package com.albelix.legend.modal;

import java.util.Currency;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An offer (price for a kind of attendee) of a schedule item or slot, read from JSON. Every key
 * is optional: a missing or wrongly typed value leaves that field at its default.
 */
public class LegendOffer implements java.io.Serializable {

    public String identifier;
    public String name;
    public String title;
    public String firstName;
    public String lastName;
    public String userName;
    public String birthday;
    public String gender;
    public String memberId;
    public String status;
    private String description;
    private double price;
    private double guestPrice;
    public Double originalPrice;
    private Currency currency;
    public Double ageMin = Double.NaN; // NaN: no age bound (the attendee screen tests with isNaN)
    public Double ageMax = Double.NaN;
    public Integer ticketTypeId;
    public Integer guestNumber;
    public Integer space = 1; // the places one ticket takes (the attendee screen counts them against those left)
    public Boolean isGuest = false;
    public Boolean isApproved;
    public Boolean isLoggedUser;
    private Boolean isContactMember = false;
    private Boolean updateMemberPrice;
    public boolean isHeader;
    public boolean isShowDetail;
    /** Whether guests may still be booked on this offer; the attendee screen turns it off. */
    private boolean guestAvailable = true;

    /**
     * Used by the parcel reader, which then sets every field itself.
     */
    public LegendOffer() {
    }

    public LegendOffer(JSONObject obj) {
        try {
            this.identifier = obj.getString("identifier");
        } catch (JSONException ignore) {
        }
        try {
            this.name = obj.getString("name");
        } catch (JSONException ignore) {
        }
        try {
            this.description = obj.getString("description");
        } catch (JSONException ignore) {
        }
        try {
            this.price = obj.getDouble("price");
            this.originalPrice = this.price;
        } catch (JSONException ignore) {
        }
        try {
            this.currency = Currency.getInstance(obj.getString("priceCurrency"));
        } catch (JSONException | IllegalArgumentException ignore) {
        }
        try {
            this.ageMin = obj.getDouble("ageMin");
        } catch (JSONException ignore) {
        }
        try {
            this.ageMax = obj.getDouble("ageMax");
        } catch (JSONException ignore) {
        }
        try {
            this.gender = obj.getString("gender");
        } catch (JSONException ignore) {
        }
        try {
            this.ticketTypeId = obj.getInt("ticketTypeId");
        } catch (JSONException ignore) {
        }
    }

    /**
     * A copy for one attendee; the offer it is made from stays as it was.
     */
    public LegendOffer(LegendOffer other) {
        this.identifier = other.identifier;
        this.name = other.name;
        this.title = other.title;
        this.firstName = other.firstName;
        this.lastName = other.lastName;
        this.userName = other.userName;
        this.birthday = other.birthday;
        this.gender = other.gender;
        this.memberId = other.memberId;
        this.status = other.status;
        this.description = other.description;
        this.price = other.price;
        this.guestPrice = other.guestPrice;
        this.originalPrice = other.originalPrice;
        this.currency = other.currency;
        this.ageMin = other.ageMin;
        this.ageMax = other.ageMax;
        this.ticketTypeId = other.ticketTypeId;
        this.guestNumber = other.guestNumber;
        this.space = other.space;
        this.isGuest = other.isGuest;
        this.isApproved = other.isApproved;
        this.isLoggedUser = other.isLoggedUser;
        this.isContactMember = other.isContactMember;
        this.updateMemberPrice = other.updateMemberPrice;
        this.isHeader = other.isHeader;
        this.isShowDetail = other.isShowDetail;
        this.guestAvailable = other.guestAvailable;
    }

    /**
     * The offer row of one attendee's ticket: who it is for (memberId is the ticket's identifier),
     * its ticket type, price, space and guest count.
     */
    public LegendOffer(LegendTicket ticket) {
        this.memberId = ticket.getIdentifier();
        this.title = ticket.title;
        this.firstName = ticket.firstName;
        this.lastName = ticket.lastName;
        this.birthday = ticket.getBirthday();
        this.price = ticket.getPrice();
        this.currency = ticket.currency;
        this.ticketTypeId = ticket.getTicketTypeId();
        this.guestNumber = ticket.getGuestNumber();
        this.space = ticket.getSpace();
        this.isGuest = ticket.isGuest;
        this.isApproved = ticket.isApproved;
        this.isLoggedUser = ticket.isloggedUser;
        this.isContactMember = ticket.getContactMember();
        this.updateMemberPrice = ticket.getUpdateMemberPrice();
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getGuestPrice() {
        return guestPrice;
    }

    public void setGuestPrice(double guestPrice) {
        this.guestPrice = guestPrice;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public Double getAgeMin() {
        return ageMin;
    }

    public Double getAgeMax() {
        return ageMax;
    }

    public Integer getTicketTypeId() {
        return ticketTypeId;
    }

    public String getMemberId() {
        return memberId;
    }

    public Boolean getContactMember() {
        return isContactMember;
    }

    public Boolean getUpdateMemberPrice() {
        return updateMemberPrice;
    }

    public void setLoggedUser(boolean loggedUser) {
        this.isLoggedUser = loggedUser;
    }

    public void setUpdateMemberPrice(Boolean updateMemberPrice) {
        this.updateMemberPrice = updateMemberPrice;
    }

    public boolean isGuest() {
        return Boolean.TRUE.equals(isGuest);
    }

    public Integer getSpace() {
        return space;
    }

    public Integer getGuestNumber() {
        return guestNumber;
    }

    public boolean getIsHeader() {
        return isHeader;
    }

    public void setGuestAvailable(boolean guestAvailable) {
        this.guestAvailable = guestAvailable;
    }

    /** A place is left when the offer states no space limit or a positive one. */
    private boolean hasSpace() {
        return space == null || space > 0;
    }

    /** Bookable for a member (not a guest offer, nor a ticket type's header) while places are left. */
    public boolean isMemberAvailable() {
        return !isHeader && !isGuest() && hasSpace();
    }

    /** Bookable for a member, or for a guest while guests are allowed, while places are left. */
    public boolean getIsAvailable() {
        return isMemberAvailable() || (isGuest() && guestAvailable && hasSpace());
    }
}
