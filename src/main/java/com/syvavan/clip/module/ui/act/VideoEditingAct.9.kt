package com.syvavan.clip.module.ui.act

import android.database.Cursor
import android.view.View
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.database.schema.DraftRepository
import app.draft.CartoonDraftWrapper
import app.util.EditorUtils
import app.works.db.CartoonDraftDao
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.database.AppDatabase_Impl
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.CenterLayoutManager
import com.syvavan.libcore.base.BaseActivity
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import io.reactivex.ObservableEmitter
import ui.timeline.ImgTimelineAdapter
import ui.timeline.SrtTimelineAdapter

class VideoEditingAct : BaseActivity(), View.OnClickListener {

    // ==================== 编辑器核心 ====================
    lateinit var timeline: NvsTimeline
    lateinit var streamingContext: NvsStreamingContext
    lateinit var caption: NvsTimelineCaption
    lateinit var layoutManager: CenterLayoutManager
    lateinit var srtAdapter: SrtTimelineAdapter
    lateinit var imgAdapter: ImgTimelineAdapter
    var bottomMenuAdapterRef: CartoonDraftWrapper? = null
    lateinit var draftBean: CartoonDraft
    @JvmField
    val draftType: Int = DraftType.CARTOON_FAST_VIDEO

    @JvmField
    val undoHistory = arrayListOf<Any>()
    @JvmField
    val redoHistory = arrayListOf<Any>()

    fun removeAllTimelineVideoFx() {
        // Guard so calling this before the timeline is assigned is a no-op instead of a lateinit
        // access failure.
        if (::timeline.isInitialized) {
            timeline.apply {
                // Returns once no first video effect is left; otherwise the first one is removed
                // and the call repeats until the timeline has none.
                val videoFx = firstTimelineVideoFx ?: return
                removeTimelineVideoFx(videoFx)
                removeAllTimelineVideoFx()
            }
        }
    }


    fun handleBgmResult(requestTag: Int) {
        when (requestTag) {
            // Only tag 0 is handled; any other tag is ignored.
            0 -> {
                pausePreview()
                EditorUtils.showBgmDialog(this, PersistStore.cartoonBgmInfo) {
                    onBgmDialogDone(this)
                }
            }
        }
    }

    companion object {

        /**
         * 从草稿表恢复草稿基本信息
         */
        @JvmStatic
        fun loadDraft(act: VideoEditingAct, it: ObservableEmitter<Any?>) {
            val repository = DraftRepository.getInstance()
            // A missing draft id is bound as 0.
            val draftId = (act.mViewModel as VideoEditingVModel).draftId ?: 0L
            val dao: CartoonDraftDao = repository.database.cartoonDraftDao()
            val query = RoomSQLiteQuery.acquire("SELECT * FROM cartoondraftwrapper where id=?", 1)
            query.bindLong(1, draftId)
            // Room throws here if called inside a suspending transaction, because this read blocks
            // the caller.
            dao.db.assertNotSuspendingTransaction()
            val db: AppDatabase_Impl = dao.db
            var wrapper: CartoonDraftWrapper? = null
            val cursor: Cursor = DBUtil.query(db, query, false, null)
            try {
                // All column indexes are resolved before reading, so a missing column throws
                // before any row is read.
                val titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                val typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                val draftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft")
                val createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt")
                val updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt")
                val extInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extInfo")
                val taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskId")
                val displayIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayId")
                val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                // Only the first row is read; with no row the wrapper stays null.
                if (cursor.moveToFirst()) {
                    val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                    val type = cursor.getInt(typeIndex)
                    val draft = if (cursor.isNull(draftIndex)) null else cursor.getString(draftIndex)
                    val createdAt = cursor.getLong(createdAtIndex)
                    val updatedAt = cursor.getLong(updatedAtIndex)
                    val extInfo = if (cursor.isNull(extInfoIndex)) null else cursor.getString(extInfoIndex)
                    val taskId = if (cursor.isNull(taskIdIndex)) null else cursor.getString(taskIdIndex)
                    val displayId = if (cursor.isNull(displayIdIndex)) null else cursor.getString(displayIdIndex)
                    val draftWrapper = CartoonDraftWrapper(title, type, draft, createdAt, updatedAt, extInfo, taskId, displayId)
                    // The id is not a constructor argument, so it is assigned after building the
                    // wrapper.
                    draftWrapper.id = cursor.getLong(idIndex)
                    wrapper = draftWrapper
                }
            } finally {
                // Runs even when a column lookup throws, so the cursor is always closed and the
                // query returned to Room's pool.
                cursor.close()
                query.release()
            }
            // Emits null when no draft row matches.
            it.onNext(wrapper)
        }

        @JvmStatic
        fun refreshFromDraft(act: VideoEditingAct) {
            act.refreshUi()
        }

        @JvmStatic
        fun resetEditState(act: VideoEditingAct) {
            act.undoHistory.clear()
            act.redoHistory.clear()
            // Both stacks are emptied first, so saveHistory runs on an empty history.
            act.saveHistory(true)
        }

        /**
         * 清理草稿，删除DB以及删除缓存
         */
        @JvmStatic
        fun clearDraftCache(act: VideoEditingAct, it: ObservableEmitter<Boolean>) {
            //删除草稿
            DraftRepository.getInstance().deleteDraft(act.bottomMenuAdapterRef)
            (act.mViewModel as VideoEditingVModel).deleteCacheData()
            it.onNext(true)
        }
    }
}
