/*
 * Declares an empty interface with no methods for rewards events.
 */
package com.albelix.rewards;

public interface RewardsEvents {
}
