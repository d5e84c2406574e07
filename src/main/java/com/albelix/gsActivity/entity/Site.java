package com.albelix.gsActivity.entity;

/** A site of the GS back-end (a club location) as screens pass it on: its id and name. */
public class Site extends NamedEntity {
    public Site() {
    }
}
