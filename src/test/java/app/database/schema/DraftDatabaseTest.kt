/*
 * Exercises AppDatabase and the text-file store that holds work JSON. Every database test opens
 * the same file name with migrations 7→8, 8→9 and 9→10, with destructive fallback. Room calls go
 * through one single-thread executor, because Room refuses to run queries on the main thread. One
 * test writes a version 9 file with raw SQLite and then lets Room open it, so the version 9 to 10
 * path is exercised. The last test saves a plot list large enough to go to the text file and reads
 * it back.
 */
package app.database.schema

import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.draft.SubtitleConfigEntity
import app.draft.WorksInfoEntity
import app.media.TextFileStore
import com.cynevel.lib.Global
import com.google.gson.reflect.TypeToken
import com.syvavan.clip.module.TestModule
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.database.AppDatabase
import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel
import com.syvavan.clip.module.util.GsonUtil
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DraftDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * With one thread, submitted blocks run in the order given; close shuts the executor down
     * after each test.
     */
    private val io = Executors.newSingleThreadExecutor()
    private lateinit var db: AppDatabase

    /** Opened as DraftRepository opens it; DraftRepository itself waits for NvModuleManager. */
    private fun open(): AppDatabase = Room.databaseBuilder(app, AppDatabase::class.java, "fuyaovideo_v3")
        .addMigrations(Migration7To8(), Migration8To9(), Migration9To10())
        .fallbackToDestructiveMigration()
        .build()

    /** Room refuses queries on the main thread, where Robolectric runs the test. */
    private fun <T> io(block: () -> T): T = io.submit(block).get()

    @After
    fun close() {
        // Only tests that called open assign db, so the isInitialized check keeps close from
        // failing in the others.
        if (this::db.isInitialized) db.close()
        io.shutdown()
    }

    @Test
    fun worksInfoAndSubtitleConfigAreWrittenFoundAndUpdatedInPlace() {
        db = open()
        val works = db.worksInfoDao()
        val entity = WorksInfoEntity("task-1")
        entity.original = "{\"imgList\":[\"a.png\"]}"
        entity.info = "[{\"text\":\"字幕\"}]"
        entity.config = "{}"
        // Inserting and reading back happen in one block on the executor. A positive id shows the
        // key was generated, and copy(id = saved.id) compares every other field.
        val saved = io { works.insert(entity); works.findByTaskId("task-1")!! }
        assertTrue(saved.id > 0)
        assertEquals(entity.copy(id = saved.id), saved)

        saved.info = null
        saved.config = "{\"blur\":1}"
        // Update finds the row by its id, and setting info to null checks that a null column
        // survives the round trip.
        assertEquals(saved, io { works.update(saved); works.findByTaskId("task-1") })
        // An unknown task gives null rather than an error.
        assertNull(io { works.findByTaskId("task-2") })

        // Saved and then changed the way SteamConfigManager keeps a work's subtitle layout.
        val subtitles = db.getSecondDao()
        io { subtitles.insertionAdapter.insert(SubtitleConfigEntity(0, "task-1", "{\"y\":1}", "{\"y\":2}")) }
        val layout = io { subtitles.findByWorkId("task-1")!! }
        assertEquals(SubtitleConfigEntity(0, "task-1", "{\"y\":1}", "{\"y\":2}"), layout)
        layout.subtitle = "{\"y\":3}"
        // The update adapter writes layout's changed subtitle over the stored row, as the next
        // read confirms.
        io { subtitles.deletionOrUpdateAdapter.handle(layout) }
        assertEquals("{\"y\":3}", io { subtitles.findByWorkId("task-1")!!.subtitle })
        assertNull(io { subtitles.findByWorkId("task-2") })
    }

    @Test
    fun versionNineFileKeepsSubtitleConfigsAndGetsANewWorksInfoTable() {
        // The file is built at version 9 without Room, so Room later finds version 9 and has to
        // migrate it.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(app).name("fuyaovideo_v3")
                .callback(object : SupportSQLiteOpenHelper.Callback(9) {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        // All current tables are created, and then works_info_table is swapped for
                        // an older three-column shape holding one row.
                        AppDatabaseCallback(null).createAllTables(db)
                        db.execSQL("DROP TABLE works_info_table")
                        db.execSQL("CREATE TABLE works_info_table (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, taskId TEXT, info TEXT)")
                        db.execSQL("INSERT INTO works_info_table (taskId, info) VALUES (?, ?)", arrayOf("task-1", "old"))
                        db.execSQL("INSERT INTO SubtitleConfigEntity_table (workId, subtitle, head) VALUES (?, ?, ?)", arrayOf("task-1", "{}", "{}"))
                    }

                    // The file is new, so onCreate runs and onUpgrade is never reached.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )
        // Asking for writableDatabase forces the file to be created. Closing the helper releases
        // the file before Room opens it.
        helper.writableDatabase
        helper.close()

        db = open()
        // Migration9To10 ran (a destructive fallback would have lost the subtitle row).
        assertEquals("{}", io { db.getSecondDao().findByWorkId("task-1")!!.subtitle })
        // The old works row is gone, yet a row in the new shape can be inserted and found, so the
        // table was rebuilt.
        assertNull(io { db.worksInfoDao().findByTaskId("task-1") })
        io { db.worksInfoDao().insert(WorksInfoEntity("task-1")) }
        assertEquals("task-1", io { db.worksInfoDao().findByTaskId("task-1")!!.taskId })
    }

    @Test
    fun workJsonTooLargeForTheColumnIsKeptInATextFileUnderTheTaskId() {
        Global.init(app, false)
        TextFileStore.instance.writeTextFile("task-1", "[\"first\"]")
        // A second write under the same task id replaces the first.
        TextFileStore.instance.writeTextFile("task-1", "[\"字幕\"]")
        assertEquals("[\"字幕\"]", TextFileStore.instance.readTextFile("task-1"))
        // A task with no file reads as null.
        assertNull(TextFileStore.instance.readTextFile("task-2"))
    }

    /** Plot data longer than the column takes goes to the text file as it is, and reads back as the saved list. */
    @Test
    fun plotDataTooLargeForTheColumnIsReadBackAsTheSavedList() {
        // TestModule.stop sits in finally so it runs even when an assertion fails.
        TestModule.start(app)
        try {
            val model = ShortVideoViewModel()
            // The list has maxMemory / 1000 entries of over 1000 characters each, so its JSON
            // reaches at least about maxMemory characters. With maxMemory 2,000,000, that is 2000
            // entries.
            val plots = MutableList(model.maxMemory / 1000) { PlotData("s1", "甲", "句$it " + "x".repeat(1000), it * 1000L, it * 1000L + 1000) }
            // The save and the read run on Dispatchers.IO and are joined with runBlocking, because
            // Room refuses the main thread.
            val info = runBlocking(Dispatchers.IO) {
                model.saveVideoDataToLocal("task-big", CartoonDraft(emptyList(), null, "", 0f), plots)
                model.getWorkInfo("task-big")!!.info
            }
            // Read as the draft loaders read it.
            val read = GsonUtil.fromJson<List<PlotData>>(info, TypeToken.getParameterized(List::class.java, PlotData::class.java).type)
            // Both lists are compared as JSON, so the result does not depend on how PlotData
            // defines equals.
            assertEquals(GsonUtil.toJson(plots), GsonUtil.toJson(read))
        } finally {
            TestModule.stop()
        }
    }
}
