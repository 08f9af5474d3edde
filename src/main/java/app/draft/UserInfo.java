package app.draft;

/**
 * Abstract with no fields. SessionGuard only checks whether parsing yields non-null.
 */
public abstract class UserInfo {
    /**
     * 用户信息 json 串持久化到 user
     */
}
