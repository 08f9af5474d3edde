/*
 * Rebuilds the background-music dialog's state from the saved upload record and the current
 * material's bgm list. It sets the enabled flag from the current music name and parses the
 * uploaded URLs into items. It groups the material tracks into categories by group name, adds an
 * uploads category last, and then selects the first tab. It writes into the fragment's shared
 * lists and map and touches views, so it runs on the main thread.
 */
package app.callback2

import android.view.View
import app.font.SettingEntity
import app.util.MaterialHolder
import app.watermark.Defaults
import com.syvavan.clip.module.bean.MusicRequestItemBean

class RefreshMusicListJob(
    private val fragment: BackgroundMusicDialog,
    private val savedRecord: SettingEntity?
) {
    fun run() {
        // Check current music enabled state
        if (Defaults.curMusicName.isNotEmpty()) {
            fragment.musicEnabled = true
            fragment.updateSelectAllButton(true)
        } else {
            fragment.musicEnabled = false
            fragment.updateSelectAllButton(false)
            fragment.binding?.textStatus?.text = "背景音乐 (已关闭)"
        }

        // Load upload records
        if (savedRecord != null && savedRecord.value.isNotEmpty()) {
            fragment.requestItems.clear()
            // The record is a "|"-joined URL list, and reversing it puts the last-saved URL first.
            // For example, "x/a.mp3|y/b.MP3" yields items named "b" and then "a".
            savedRecord.value.split("|").reversed().forEach { url ->
                if (url.split("/").isNotEmpty()) {
                    val item = MusicRequestItemBean()
                    item.name = url.split("/").last().replace(".mp3", "").replace(".MP3", "")
                    item.url = url
                    fragment.requestItems.add(item)
                }
            }
        }

        // Load the background music of the material info
        fragment.relbgmList = (MaterialHolder.materialInfo.bgmList ?: arrayListOf())
            .map {
                MusicRequestItemBean(
                    name = it.name,
                    url = it.url,
                    iconUrl = it.iconUrl,
                    groupName = it.groupName,
                    tts = it.tts
                )
            }.toCollection(ArrayList())

        fragment.defaultItems.clear()
        fragment.defaultItems.addAll(fragment.relbgmList)

        val musicItemMap: Iterable<MusicRequestItemBean> = fragment.relbgmList
        // A blank item goes in at index 0 of the uploads list, ahead of the parsed URLs. It is
        // added even when there is no saved record.
        fragment.requestItems.add(0, MusicRequestItemBean())
        musicItemMap.forEach {
            if (fragment.musicByCategory.containsKey(it.groupName)) {
                val list = fragment.musicByCategory[it.groupName]
                list?.let { it1 -> it1.add(it) }
            } else {
                val list = arrayListOf<MusicRequestItemBean>()
                list.add(it)
                fragment.musicByCategory[it.groupName!!] = list
            }
            if (!fragment.categories.contains(it.groupName)) {
                fragment.categories.add(it.groupName!!)
            }
        }
        // The uploads list is stored by reference, so later changes to requestItems show up in
        // this category.
        fragment.musicByCategory["上传音乐"] = fragment.requestItems
        fragment.categories.add("上传音乐")
        fragment.selectTab(0)

        fragment.binding?.let { binding ->
            binding.viewLoad.visibility = View.GONE
        }
    }
}
