/*
 * Record of per-task strings keyed by id and task id.
 */
package app.draft

data class WorksInfoEntity (
    @JvmField val id: Long,
    @JvmField val taskId: String,
    @JvmField var info: String?,
    @JvmField var original: String?,
    @JvmField val local: String?,
    @JvmField var config: String?,
    @JvmField var remark: String?
) {
    /**
     * Creates an entry with id 0 and every string null.
     */
    constructor(taskId: String) : this(0L, taskId, null, null, null, null, null)
}
