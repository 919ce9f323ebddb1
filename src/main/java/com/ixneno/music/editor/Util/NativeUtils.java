/*
 * Loads native-lib when the class is first used and declares one native method returning a String
 * array.
 */
package com.ixneno.music.editor.Util;

import android.content.Context;

public class NativeUtils {

    static {
        System.loadLibrary("native-lib");
    }


    public static native String[] mergeCommand(Context context, String key, String[] commands, String AudioFile);

}
