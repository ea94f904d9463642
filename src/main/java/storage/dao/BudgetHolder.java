package storage.dao;

import androidx.room.RoomDatabase;

/**
 * The database that the query callables of the budget DAO read from.
 */
final class BudgetHolder {
    final RoomDatabase database;

    BudgetHolder(RoomDatabase database) {
        this.database = database;
    }
}
