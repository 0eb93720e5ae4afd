/*
 * Collects permission names into pending and denied lists; duplicates are kept, and the getters
 * return the live backing lists typed as read-only List.
 */
package app.permission

/**
 * 封装权限列表
 */
class PermissionLists {
    // 权限申请列表，申请后收集在这里
    private val pendingList = ArrayList<String>()

    // 拒绝后的权限列表
    private val deniedList = ArrayList<String>()

    fun addDenied(permissions: List<String>) {
        this.deniedList.addAll(permissions)
    }

    fun addPending(permissions: List<String>) {
        this.pendingList.addAll(permissions)
    }

    fun getDenied(): List<String> = this.deniedList

    fun getPending(): List<String> = this.pendingList
}
