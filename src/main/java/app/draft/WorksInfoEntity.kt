package app.draft

data class WorksInfoEntity (
    val id: Long,
    val taskId: String,
    var info: String?,
    var original: String?,
    val local: String?,
    var config: String?,
    var remark: String?
) {
    /**
     * Only taskId is given; id becomes 0L and every other field null.
     */
    constructor(taskId: String) : this(0L, taskId, null, null, null, null, null)
}
