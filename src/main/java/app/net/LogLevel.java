/*
 * Four constants whose ordinals rise in order: NONE, BASIC, HEADERS, BODY.
 */
package app.net;

public enum LogLevel {
    /**
     * 网络日志等级
     */
    NONE,
    BASIC,
    HEADERS,
    BODY
}
