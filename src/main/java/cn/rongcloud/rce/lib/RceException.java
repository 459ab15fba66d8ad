/*
 * Checked exception holding only a message; RceInterceptor wraps error text in it for reporting.
 */
package cn.rongcloud.rce.lib;

public class RceException extends Exception {
    public RceException(String message) {
        super(message);
    }
}
