/*
 * Stores background-music choices for clip editing. The init block creates the music cache folder
 * if it is missing, and remote tracks map to an md5-named .mp3 file inside that folder. saveConfig
 * writes the name, the resolved path and the volume to Defaults, then persists a BgmConfig as JSON
 * in MMKV. Audio extraction and music loading each launch a task block on the IO dispatcher in
 * viewModelScope, so both stop when the view model is cleared.
 */
package com.syvavan.clip.module.ui.dialog.musicset

import androidx.lifecycle.viewModelScope
import app.audio.LocalMusicLogTask
import app.audio.Mp3ConvertTask
import app.util.AppUtils
import app.watermark.Defaults
import com.syvavan.clip.module.bean.BgmConfig
import com.syvavan.libcore.mvvm.vm.BaseViewModel
import com.google.gson.Gson
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MusicSetViewModel : BaseViewModel() {

    val TAG = "MusicSetViewModel"

    companion object {
        /**
         * Shared by every instance and computed once, when the companion is first initialised.
         */
        private var basePath = Global.getExternalCacheDir() + "cache/video/music"
    }

    init {
        val file = File(basePath)
        if (file.exists() == false) {
            file.mkdirs()
        }
    }


    /**
     * A path starting with "http" becomes basePath + "/" + md5(whole path) + ".mp3", so the same
     * URL always maps to the same cache file. Any other path, including "common", is returned
     * unchanged.
     */
    private fun getMusicLocalPath(bgmPath: String): String {
        if (bgmPath.startsWith("http")) {
            return basePath + "/" + AppUtils.md5(bgmPath) + ".mp3"
        } else {
            return bgmPath
        }
    }

    fun extractAudio(videoPath: String): StateLiveData<File> {
        LogUtil.i(TAG,"extractAudio path = "+videoPath)
        val mutableLiveData = StateLiveData<File>()
        // The coroutine body is the Mp3ConvertTask suspend block
        this.viewModelScope.launch(Dispatchers.IO, block = Mp3ConvertTask(videoPath, mutableLiveData))
        // Returns the same StateLiveData instance that was handed to Mp3ConvertTask.
        return mutableLiveData
    }

    fun loadBgmMusicData() {
        // The coroutine body is the LocalMusicLogTask suspend block
        this.viewModelScope.launch(Dispatchers.IO, block = LocalMusicLogTask(this@MusicSetViewModel))

    }

    fun saveConfig(name: String, path: String, volume: Int) {
        Defaults.curMusicName = name
        val musicLocalPath = this.getMusicLocalPath(path)
        Defaults.curMusicPath = musicLocalPath
        Defaults.curVolume = volume
        // "common" passes through getMusicLocalPath unchanged, so it reaches Defaults but is never
        // written to MMKV.
        if (musicLocalPath == "common") {
            return
        }
        this.getMusicLocalPath(path)
        // The persisted config keeps the original path, not the local cache path, and stores the
        // volume as a Float.
        val bgmConfig = BgmConfig(name, path, volume.toFloat())
        val json = Gson().toJson(bgmConfig)
        MMKV.defaultMMKV().encode("Key_Bgm_Config", json)
    }


}
