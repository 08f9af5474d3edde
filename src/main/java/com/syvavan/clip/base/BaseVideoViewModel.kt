/*
 * Base view model for the video editor that downloads task media into a per-task cache folder and
 * saves drafts to the local works database. The draft, its plot list and its user config are
 * stored as JSON on one WorksInfoEntity, keyed by task id. saveVideoDataToLocal moves a plot list
 * over maxMemory characters into a text file and nulls the column. getWorkInfo reads that file
 * back when the column is null, so the two must use the same task id.
 */
package com.syvavan.clip.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.base.FileUtils
import app.database.schema.DraftRepository
import app.draft.WorksInfoEntity
import app.media.DownloadTaskManager
import app.media.SpeedHolder
import app.util.EditorUtils
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.JalleDexConfig
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.libcore.mvvm.vm.BaseViewModel
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import java.io.File
import java.io.FileOutputStream

open class BaseVideoViewModel : BaseViewModel() {

  /**
   * Limit on the length in characters of the plot JSON, 600,000; a 700,000-character list is
   * written to a file instead of the entity.
   */
  val maxMemory = 600 * 1000

  /**
   * 保存用户的配置到本地数据库，修改情况
   *
   */
  private fun disWorkInfoConfig(config: JalleDexConfig?, entity: WorksInfoEntity) {
    // A null config leaves the entity as it is. If a config is already stored, only a non-null
    // dubConfig or options replaces the stored value, and every other stored field is kept;
    // otherwise the whole config is stored.
    config?.run {
      entity.config?.let {
        val localConfig = GsonUtil.fromJson(it, JalleDexConfig::class.java)
        if (this.dubConfig != null) {
          localConfig.dubConfig = this.dubConfig
        }
        if (this.options != null) {
          localConfig.options = this.options
        }
        entity.config = GsonUtil.toJson(localConfig)
      } ?: kotlin.run {
        entity.config = GsonUtil.toJson(this)
      }
    }
  }

  fun defaultPicPath(): String {
    val saveFileName = Global.getExternalCacheDir() + "/" + "video_bg" + ".jpg"
    // The white 1080x1920 image is written only once and reused on later calls.
    if (!findFile(saveFileName)) {
      saveBlankImageInternal(Global.getContext(), 1080, 1920, saveFileName)
    }
    return saveFileName
  }

  fun deleteFile(taskId: String) {
    val dir = Global.getExternalCacheDir() + "worker/ai/" + "${taskId}/"
    val file = File(dir)
    // Only plain files directly inside the task folder are deleted; subfolders and the folder
    // itself remain.
    if (!file.exists() || !file.isDirectory) {
      return
    }
    val files = file.listFiles()
    files?.forEach { f ->
      if (f.isFile) {
        f.delete()
      }
    }
  }

  fun downloadFile(url: String) {

  }

  suspend fun downloadFile(
    taskId: String,
    urls: MutableList<String>,
    downloadProgressListener: ((String) -> Unit)? = null
  ): List<String> {
    val localUrls = mutableListOf<String>()
    //判断相同的文件地址
    val sameMap = urls.groupBy { it }.filter { it.value.size > 1 }
    val sameUrls = sameMap.keys.toList()
    val dir = Global.getExternalCacheDir() + "worker/ai/" + "${taskId}/"
    urls.forEachIndexed { index, url ->
      var localUrl = "${dir}${EditorUtils.md5Hex(url)}"
      if (sameUrls.contains(url)) {
        localUrl += "_${System.currentTimeMillis()}_$index"
      }
      localUrls.add(localUrl)
    }
    // The returned paths line up by index with urls, so callers can pair each URL with its local
    // file.
    DownloadTaskManager.instance.startDownload(
      ArrayList(urls),
      ArrayList(localUrls), downloadProgressListener
    )
    return localUrls
  }

  suspend fun downloadImage(
    url: String,
    downloadProgressListener: ((String) -> Unit)? = null
  ): String {
    val urls = arrayListOf<String>()
    urls.add(url)
    val md5Url = EditorUtils.md5Hex(url)
    val localUrls = arrayListOf<String>()
    // The name depends only on the URL's md5, so the same URL always maps to the same file.
    val fileName =
      "${Global.getExternalCacheDir() + "worker/ai/"}${md5Url}.png" //png使用md5
    localUrls.add(fileName)
    DownloadTaskManager.instance.startDownload(urls, localUrls, downloadProgressListener)
    LogUtil.i("BaseVideoViewModel", "下载图片完成")
    return fileName
  }

  fun findFile(path: String?): Boolean {
    return if (path != null) {
      FileUtils.fileExists(path)
    } else {
      false
    }
  }

  /**
   * 保存镜头数据到本地
   */
  suspend fun saveVideoDataToLocal(
    taskId: String,
    cartoonDraft: CartoonDraft,
    data: MutableList<PlotData>? = null,
    config: JalleDexConfig? = null
  ) {
    LogUtil.i("BaseVideoViewModel", "saveVideoDataToLocal coverPath = ${cartoonDraft.coverPath}")
    val entity = DraftRepository.getInstance().database.worksInfoDao().findByTaskId(taskId)
    if (entity != null) {
      // In this branch localId is set before original is serialized, so the stored draft JSON
      // carries it.
      cartoonDraft.localId = entity.id
      disWorkInfoConfig(config, entity)
      data?.let {
        entity.info = GsonUtil.toJson(it)
        // When the JSON is too long, it is kept only in the task's text file and getWorkInfo
        // restores it from there.
        if (entity.info!!.length > maxMemory) {
          // 直接写文件
          SpeedHolder.getSpeedTracker().writeTextFile(taskId, entity.info!!)
          // 清空info字段
          entity.info = null
        }
      }
      entity.original = GsonUtil.toJson(cartoonDraft)
      DraftRepository.getInstance().database.worksInfoDao().update(entity)
    } else {
      val worksInfoEntity = WorksInfoEntity(taskId)
      // Here original is serialized before localId is set, and localId is read from the entity
      // after the insert.
      cartoonDraft.taskId = taskId
      worksInfoEntity.original = GsonUtil.toJson(cartoonDraft)
      data?.let {
        worksInfoEntity.info = GsonUtil.toJson(it)
        if (worksInfoEntity.info!!.length > maxMemory) {
          // 直接写文件
          SpeedHolder.getSpeedTracker().writeTextFile(taskId, worksInfoEntity.info!!)
          // 清空info字段
          worksInfoEntity.info = null
        }
      }
      config?.let {
        worksInfoEntity.config = GsonUtil.toJson(it)
      }
      DraftRepository.getInstance().database.worksInfoDao().insert(worksInfoEntity)
      cartoonDraft.localId = worksInfoEntity.id
    }
  }

  suspend fun getWorkInfo(taskId: String): WorksInfoEntity? {
    val info = DraftRepository.getInstance().database.worksInfoDao().findByTaskId(taskId)
    // A null info means the plot JSON was moved to the task's text file, so it is read back into
    // the returned entity.
    if (info?.info == null && info != null) {
      info.info = SpeedHolder.getSpeedTracker().readTextFile(taskId)
    }
    return info
  }

  fun saveBlankImageInternal(
    context: Context,
    width: Int,
    height: Int,
    fileName: String = "blank.png"
  ): Boolean {
    // 创建空白图片
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // 填充白色背景
    bitmap.eraseColor(Color.WHITE)
    val file = File(fileName)
    // Returns false and prints the stack trace if the file cannot be opened or written.
    return try {
      FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
      }
      true
    } catch (e: Exception) {
      e.printStackTrace()
      false
    }
  }

}
