/*
 * Declares one no-argument refresh callback that implementing classes provide.
 */
package com.albelix.utils;

public interface Refreshable {

    void refresh();
}
