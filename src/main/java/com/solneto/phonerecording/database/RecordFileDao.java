/*
 * Room queries over t_record_file: lookups by id, and per-user pages of at most 20 rows, newest id
 * first, split into 'COMMON' recordings and all other kinds, plus insert, delete and update.
 */
package com.solneto.phonerecording.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface RecordFileDao {
    @Query("SELECT * FROM t_record_file")
    List<RecordFile> findAll();

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM t_record_file where id = :id")
    RecordFile findById(long id);

    /**
     * An empty array becomes IN (), which SQLite accepts and which matches no row.
     */
    @Query("SELECT * FROM t_record_file WHERE id IN (:ids)")
    List<RecordFile> findAllByIds(long[] ids);

    /**
     * Rows above the given id, newest first, at most 20. With ids 1 to 50 and id=10 this returns
     * 50 down to 31, not 30 down to 11.
     */
    @Query("SELECT * FROM t_record_file WHERE username = :userName and id>:id and recordingType='COMMON' order by  id desc limit 20")
    List<RecordFile> findCommonRecordByUserAndIdGreateThan(String userName, int id);

    /**
     * Pages backwards: id=31 returns 30 down to 11, and passing the smallest id from the last page
     * fetches the next older one.
     */
    @Query("SELECT * FROM t_record_file WHERE username = :userName and id<:id and recordingType='COMMON' order by  id desc limit 20")
    List<RecordFile> findCommonRecordByUserAndIdLessThan(String userName, int id);

    /**
     * The same paging as the Common queries, over rows whose recordingType is set to anything but
     * 'COMMON'.
     */
    @Query("SELECT * FROM t_record_file WHERE username = :userName and id>:id and recordingType<>'COMMON' order by  id desc limit 20")
    List<RecordFile> findCallRecordByUserAndIdGreateThan(String userName, int id);

    @Query("SELECT * FROM t_record_file WHERE username = :userName and id<:id and recordingType<>'COMMON' order by  id desc limit 20")
    List<RecordFile> findCallRecordByUserAndIdLessThan(String userName, int id);

    /**
     * Uses the default ABORT conflict handling, so inserting a row whose id already exists throws.
     */
    @Insert
    void insertAll(RecordFile... recordFiles);

    /**
     * Matches on the primary key only. The other fields of the passed object are not compared.
     */
    @Delete
    void delete(RecordFile user);

    /**
     * Updates by primary key. An object with no matching row changes nothing and raises no error.
     */
    @Update
    void updateAll(RecordFile... recordFiles);
}
