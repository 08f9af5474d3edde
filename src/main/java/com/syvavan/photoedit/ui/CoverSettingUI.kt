/*
 * Shows poster assets in a four-column grid inside a bottom sheet and relays the adapter's add,
 * delete and select clicks to an outside listener. initView must run before setData, because
 * setData uses the lateinit adapter that initView creates. The type given to the constructor goes
 * to the adapter, where it chooses the add tile's label.
 */
package com.syvavan.photoedit.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.syvavan.photoedit.base.BaseViewBindingUI
import com.syvavan.photoedit.bean.PosterAsset
import com.syvavan.photoedit.databinding.BottomSheetCoverPickerBinding

/**
 * 封面设置UI
 */
open class CoverSettingUI(var type: Int = 1, context: Context) :
    BaseViewBindingUI<BottomSheetCoverPickerBinding>(context) {  // type 1：上传封面；type 2：上传图片；type 3：选择封面
    var onCoverSelectListener: ImageSelectAdapter.OnItemClickListener? = null
    override fun initEvent() {
    }

    override fun getRootViewBind(context: Context): BottomSheetCoverPickerBinding =
        BottomSheetCoverPickerBinding.inflate(LayoutInflater.from(context))



    /**
     * Created in initView; using it before then throws.
     */
    lateinit var imageSelectAdapter: ImageSelectAdapter
    override fun initView() {
        imageSelectAdapter = ImageSelectAdapter(type)
        viewBinding.rvCovers.layoutManager = GridLayoutManager(context, 4)
        viewBinding.rvCovers.adapter = imageSelectAdapter

        // Each click reads onCoverSelectListener at click time, so a listener set after initView
        // still receives events, and a null listener drops them.
        imageSelectAdapter.onItemClickListener = object : ImageSelectAdapter.OnItemClickListener {
            override fun onSelectImage(image: PosterAsset) {
                onCoverSelectListener?.onSelectImage(image)
            }

            override fun onDeleteImage() {
                onCoverSelectListener?.onDeleteImage()
            }

            override fun onAddImage() {
                onCoverSelectListener?.onAddImage()
            }

        }

    }

    /**
     * Null data leaves the grid unchanged. Any other list, even an empty one, gets two blank
     * leading items so positions 0 and 1 become the add and delete tiles; for example, three
     * assets give five rows.
     */
    fun setData(data: List<PosterAsset>?) {
        if (data != null) {
            val list = mutableListOf<PosterAsset>()
            list.add(PosterAsset(type = ""))
            list.add(PosterAsset(type = ""))
            list.addAll(data)
            imageSelectAdapter.setDataList(list)
        }
    }
}
