/*
 * Declares the Room operations on the event table: insert one or many rows, delete a given row, a
 * row by id or every row, and read all rows, one row by id, or the rows whose isSending flag
 * matches.
 */
package app.eventbus;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public
interface EventDao {
    @Insert
    void insert(Event data);

    @Insert
    void insertAll(List<Event> datas);

    @Delete
    void delete(Event data);

    @Query("DELETE FROM event")
    void deleteAll();

    @Query("SELECT * FROM event WHERE id = :key")
    Event findByKey(String key);

    @Query("SELECT * FROM event")
    List<Event> getAll();

    @Query("DELETE FROM event WHERE id = :key")
    void deleteByKey(String key);

    @Query("SELECT * FROM event WHERE isSending = :isSending")
    List<Event> findByFlag(Boolean isSending);

}
