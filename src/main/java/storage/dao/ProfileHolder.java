package storage.dao;

import androidx.room.RoomDatabase;

/**
 * The database that the query callables of the wallet DAO read from.
 */
final class ProfileHolder {
    final RoomDatabase database;

    ProfileHolder(RoomDatabase database) {
        this.database = database;
    }
}
