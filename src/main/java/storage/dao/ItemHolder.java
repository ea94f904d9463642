package storage.dao;

import androidx.room.RoomDatabase;

/**
 * The database that the query callables of the account DAO read from.
 */
final class ItemHolder {
    final RoomDatabase database;

    ItemHolder(RoomDatabase database) {
        this.database = database;
    }
}
