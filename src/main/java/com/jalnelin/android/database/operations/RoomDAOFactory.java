/*
 * Builds NotificationOperations from outside its package, since that class's constructor is
 * package-private.
 */
package com.jalnelin.android.database.operations;

import com.jalnelin.android.database.DAO.NotificationDAO;

public class RoomDAOFactory {
    public static NotificationOperations getNotificationOperations(NotificationDAO notificationDAO) {
        return new NotificationOperations(notificationDAO);
    }
}
