/*
 * Declares Room access to the setting table: vararg insert, delete and update of SettingEntity
 * rows, plus two lookups by name that return null when nothing matches.
 */
package app.font

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SettingDao {

    /**
     * With REPLACE, a conflicting row is overwritten instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg projectReaders: SettingEntity)

    @Delete
    fun delete(vararg projectReaders: SettingEntity)

    @Update
    fun update(vararg projectReaders: SettingEntity)

    /**
     * If several rows share a name, the single-result return yields only the first.
     */
    @Query("select * from setting where name = :txt1")
    fun querySettingByName(txt1:String):SettingEntity?

    @Query("select * from setting where name = :name")
    fun queryLocalMusicSetting(name: String):SettingEntity?
}
