package storage.dao;

import androidx.room.RoomDatabase;

/**
 * The database that the query callables of the recurring DAO read from.
 */
final class ScheduleHolder {
    final RoomDatabase database;

    ScheduleHolder(RoomDatabase database) {
        this.database = database;
    }
}
