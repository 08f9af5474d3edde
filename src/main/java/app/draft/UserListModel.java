/*
 * Empty abstract type that SessionGuard reads from PersistStore under "userList".
 */
package app.draft;

public abstract class UserListModel {
    /**
     * 账号列表
     */
}
