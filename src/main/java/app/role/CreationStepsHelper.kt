/*
 * Sets a RecyclerView up as a horizontal row of four creation steps and fills it once, at
 * construction, with beans whose completed and selected flags depend on the step number passed in.
 */
package app.role

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.bean.CreationStepBean

// 统一控制：当前第几步 + 完成/选中状态
class CreationStepsHelper(
    recycler: RecyclerView,
    currentStep: Int
) {
    val adapter = CreationStepAdapter()
    /**
     * Only buildSteps reads this. The init block has already used the default, so reassigning it
     * affects only lists built afterwards.
     */
    var titles = listOf("上传短剧", "设置角色", "生成解说", "配音去重")

    init {
        // 设置布局
        recycler.layoutManager = LinearLayoutManager(
            recycler.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recycler.adapter = adapter

        // 初始化状态
        val steps = buildSteps(currentStep)
        adapter.setDataList(steps as List<Any>)
        adapter.notifyDataSetChanged()
    }

    // 生成步骤数据（逻辑集中处理）
    fun buildSteps(current: Int): ArrayList<CreationStepBean> {
        val steps = ArrayList<CreationStepBean>()
        // Steps run 1 to 4 and index titles from zero, so titles needs at least four entries.
        // Example: current 3 gives steps 1–2 completed, 3 selected and 4 neither. Current 0 leaves
        // all four plain, and 5 marks all four completed.
        for (i in 1..4) {
            val bean = CreationStepBean(i, titles[i - 1])
            when {
                i < current -> {
                    bean.isCompleted = true
                    bean.isSelected = false
                }
                i == current -> {
                    bean.isCompleted = false
                    bean.isSelected = true
                }
                else -> {
                    bean.isCompleted = false
                    bean.isSelected = false
                }
            }
            steps.add(bean)
        }
        return steps
    }
}
