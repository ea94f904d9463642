package storage.dao;

import androidx.room.RoomDatabase;

/**
 * The database that the query callables of the debt DAO read from.
 */
final class DebtHolder {
    final RoomDatabase database;

    DebtHolder(RoomDatabase database) {
        this.database = database;
    }
}
