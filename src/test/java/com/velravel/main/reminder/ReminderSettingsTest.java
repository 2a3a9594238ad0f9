/*
 * Checks the badge cap in unreadMessageShowRule: 5 stays 5, and 150 is shown as 99.
 */
package com.velravel.main.reminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsTest {
    @Test
    public void unreadBadgeIsCappedAtNinetyNine() {
        assertEquals(5, ReminderSettings.unreadMessageShowRule(5));
        assertEquals(99, ReminderSettings.unreadMessageShowRule(150));
    }
}
