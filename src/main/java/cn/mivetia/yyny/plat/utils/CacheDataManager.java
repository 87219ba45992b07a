/*
 * Empties the internal and external cache folders but keeps the folders themselves.
 */
package cn.mivetia.yyny.plat.utils;

import android.content.Context;

import java.io.File;

public class CacheDataManager {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // A null folder, such as an absent external cache, and a plain file, whose listFiles is
        // null, both end the recursion. Failed deletes are ignored.
        File[] files = dir == null ? null : dir.listFiles();
        for(int i = 0; files != null && i < files.length; i++) {
            deleteContents(files[i]);
            files[i].delete();
        }
    }
}
