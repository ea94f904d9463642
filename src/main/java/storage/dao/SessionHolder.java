package storage.dao;

import androidx.room.RoomDatabase;

/**
 * The database that the query callables of the goal DAO read from.
 */
final class SessionHolder {
    final RoomDatabase database;

    SessionHolder(RoomDatabase database) {
        this.database = database;
    }
}
