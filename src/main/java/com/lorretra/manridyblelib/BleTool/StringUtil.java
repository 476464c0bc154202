/*
 * Small string checks: whether a link names an APK, and a parse to int that gives 0 on failure.
 */
package com.lorretra.manridyblelib.BleTool;

/**
 * 字符串工具
 */
public class StringUtil {

    /** 链接是否指向一个安装包 */
    public static boolean isApkUrl(String url) {
        // The query after '?' is dropped and case is ignored, so "App.APK?v=2" counts.
        return url != null && url.toLowerCase().split("\\?")[0].endsWith(".apk");
    }

    /** 字符串转int，不是数字时为0 */
    public static int orInt(String str) {
        try {
            // A null string, text that is not a number, or a value outside int range all land in
            // the catch and give 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
