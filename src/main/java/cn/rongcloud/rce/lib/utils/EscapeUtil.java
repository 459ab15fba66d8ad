package cn.rongcloud.rce.lib.utils;

/**
 * Escapes the LIKE wildcards of a keyword with "/" (the queries say ESCAPE '/').
 */
public class EscapeUtil {

    public static String escapeChar(String keyword) {
        if (keyword == null) {
            return null;
        }
        return keyword.replace("/", "//").replace("'", "''").replace("%", "/%").replace("_", "/_");
    }
}
