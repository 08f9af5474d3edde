/*
 * Builds a horizontal strip of bottom-menu entries chosen by menuType and sends each tap to a
 * MenuCallbackAdapter. The constructor attaches a LinearLayoutManager and the single MenuAdapter
 * to the RecyclerView, then calls loadMenuItems, which fills the adapter and installs the click
 * handler. Each entry carries a string key, and the key, not the list position, decides which
 * callback runs. So a feature keeps one key across every menu type even when its place in the list
 * changes. menuListener can be set or replaced at any time, because the click handler reads it
 * only when a tap happens.
 */
package app.clip.editor

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.PopupUtils
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.BottomMenu

/**
 * Shows the bottom menu items for the given menu type and dispatches their clicks.
 */
class BottomMenuController(
    recyclerView: RecyclerView,
    val menuType: Int
) {

    /**
     * Created once and reused; loadMenuItems replaces its data instead of creating a new adapter,
     * so the RecyclerView wired in init stays attached to it.
     */
    val adapter = MenuAdapter()
    /**
     * Stays null until the host assigns it; while it is null, taps on known keys do nothing
     * because every branch uses a safe call.
     */
    var menuListener: MenuCallbackAdapter? = null

    /**
     * The layout manager and adapter are attached before loadMenuItems runs, so the first list is
     * shown without any further setup.
     */
    init {
        val layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        loadMenuItems()
    }

    /**
     * Rebuilds the whole list from menuType and reinstalls the click handler, so calling it again
     * gives the same entries. A menuType outside 0 to 5 leaves the list empty and the strip shows
     * nothing.
     */
    fun loadMenuItems() {
        val menus = mutableListOf<BottomMenu>()

        // Types 0, 2 and 3 share the same leading order; for example, type 2 is type 0 without key
        // 8, and type 3 further drops key 6.
        if (menuType == 0) {
            menus.add(BottomMenu("1", R.mipmap.icon_bm_title, "标题"))
            menus.add(BottomMenu("2", R.mipmap.icon_bm_subtitle, "字幕"))
            menus.add(BottomMenu("3", R.mipmap.icon_delete_caption, "去原字幕"))
            menus.add(BottomMenu("4", R.mipmap.icon_elimination, "去重"))
            menus.add(BottomMenu("5", R.mipmap.icon_bm_music, "音乐"))
            menus.add(BottomMenu("6", R.mipmap.icon_voice, "配音"))
            menus.add(BottomMenu("7", R.mipmap.icon_bm_variablespeed, "调节"))
            menus.add(BottomMenu("8", R.mipmap.icon_replace, "替换"))
        } else if (menuType == 1) {
            menus.add(BottomMenu("2", R.mipmap.icon_bm_subtitle, "字幕"))
            menus.add(BottomMenu("1", R.mipmap.icon_bm_title, "标题"))
            menus.add(BottomMenu("10", R.mipmap.icon_bm_filters, "滤镜"))
            menus.add(BottomMenu("11", R.mipmap.icon_bm_specialeffects, "特效"))
            menus.add(BottomMenu("5", R.mipmap.icon_bm_music, "音乐"))
            menus.add(BottomMenu("12", R.mipmap.icon_border, "边框"))
            menus.add(BottomMenu("13", R.mipmap.icon_indistinct, "模糊"))
            menus.add(BottomMenu("14", R.mipmap.icon_frame_extraction, "抽帧"))
            menus.add(BottomMenu("7", R.mipmap.icon_bm_variablespeed, "调节"))
        } else if (menuType == 2) {
            menus.add(BottomMenu("1", R.mipmap.icon_bm_title, "标题"))
            menus.add(BottomMenu("2", R.mipmap.icon_bm_subtitle, "字幕"))
            menus.add(BottomMenu("3", R.mipmap.icon_delete_caption, "去原字幕"))
            menus.add(BottomMenu("4", R.mipmap.icon_elimination, "去重"))
            menus.add(BottomMenu("5", R.mipmap.icon_bm_music, "音乐"))
            menus.add(BottomMenu("6", R.mipmap.icon_voice, "配音"))
            menus.add(BottomMenu("7", R.mipmap.icon_bm_variablespeed, "调节"))
        } else if (menuType == 3) {
            menus.add(BottomMenu("1", R.mipmap.icon_bm_title, "标题"))
            menus.add(BottomMenu("2", R.mipmap.icon_bm_subtitle, "字幕"))
            menus.add(BottomMenu("3", R.mipmap.icon_delete_caption, "去原字幕"))
            menus.add(BottomMenu("4", R.mipmap.icon_elimination, "去重"))
            menus.add(BottomMenu("5", R.mipmap.icon_bm_music, "音乐"))
            menus.add(BottomMenu("7", R.mipmap.icon_bm_variablespeed, "调节"))
        } else if (menuType == 4) {
            // Keys 15 and 16 appear only in type 4, so their callbacks can fire only from this
            // menu.
            menus.add(BottomMenu("15", R.mipmap.icon_background, "背景"))
            menus.add(BottomMenu("8", R.mipmap.icon_replace, "替换"))
            menus.add(BottomMenu("16", R.mipmap.icon_bm_merge, "合并"))
            menus.add(BottomMenu("5", R.mipmap.icon_bm_music, "音乐"))
            menus.add(BottomMenu("2", R.mipmap.icon_bm_subtitle, "字幕"))
            menus.add(BottomMenu("1", R.mipmap.icon_bm_title, "标题"))
            menus.add(BottomMenu("4", R.mipmap.icon_elimination, "去重"))
            menus.add(BottomMenu("7", R.mipmap.icon_bm_variablespeed, "调节"))
        } else if (menuType == 5) {
            menus.add(BottomMenu("2", R.mipmap.icon_bm_subtitle, "字幕"))
            menus.add(BottomMenu("1", R.mipmap.icon_bm_title, "标题"))
            menus.add(BottomMenu("10", R.mipmap.icon_bm_filters, "滤镜"))
            menus.add(BottomMenu("3", R.mipmap.icon_delete_caption, "去原字幕"))
            menus.add(BottomMenu("11", R.mipmap.icon_bm_specialeffects, "特效"))
            menus.add(BottomMenu("5", R.mipmap.icon_bm_music, "音乐"))
            menus.add(BottomMenu("12", R.mipmap.icon_border, "边框"))
            menus.add(BottomMenu("13", R.mipmap.icon_indistinct, "模糊"))
            menus.add(BottomMenu("14", R.mipmap.icon_frame_extraction, "抽帧"))
            menus.add(BottomMenu("7", R.mipmap.icon_bm_variablespeed, "调节"))
        }

        adapter.setDataList(menus)
        // The full refresh after setDataList makes every row redraw for the new list.
        adapter.notifyDataSetChanged()

        // The handler switches on menu.key, so a tap on key 10 calls onFilters whether it is third
        // (type 1) or third (type 5) or anywhere else. A null menu or any unlisted key falls to
        // else and shows a toast instead of calling the listener.
        adapter.listener = { menu ->
            when (menu?.key) {
                "1" -> menuListener?.onTitle()
                "2" -> menuListener?.onSubtitle()
                "3" -> menuListener?.onRemoveSubtitle()
                "4" -> menuListener?.onElimination()
                "5" -> menuListener?.onMusic()
                "6" -> menuListener?.onVoice()
                "7" -> menuListener?.onSpeed()
                "8" -> menuListener?.onReplace()
                "9" -> menuListener?.onOption9()
                "10" -> menuListener?.onFilters()
                "11" -> menuListener?.onSpecialEffects()
                "12" -> menuListener?.onBorder()
                "13" -> menuListener?.onBlur()
                "14" -> menuListener?.onFrameExtraction()
                "15" -> menuListener?.onBackground()
                "16" -> menuListener?.onMerge()
                else -> PopupUtils.showToast("功能未开放")
            }
        }

    }
}
