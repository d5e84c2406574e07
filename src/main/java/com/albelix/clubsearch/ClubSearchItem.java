package com.albelix.clubsearch;

import app.club.Club;

/** A club found by the club search; the search list shows its name and address. */
public class ClubSearchItem extends Club {
}
