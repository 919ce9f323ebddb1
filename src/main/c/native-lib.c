/*
 * The app's JNI library "native-lib" (com.ixneno.music.editor.Util.NativeUtils).
 * mergeCommand returns the ffmpeg argument list (without the program name) that concatenates
 * the given inputs, in order, into the given output file:
 *   -y -i in0 ... -i inN-1 -filter_complex [0:a]...[N-1:a]concat=n=N:v=0:a=1[out] -map [out] output
 * context and key are not used.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

JNIEXPORT jobjectArray JNICALL
Java_com_ixneno_music_editor_Util_NativeUtils_mergeCommand(JNIEnv *env, jclass clazz, jobject context,
                                                           jstring key, jobjectArray commands, jstring audioFile) {
    jsize count = (*env)->GetArrayLength(env, commands);
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jobjectArray args = (*env)->NewObjectArray(env, 2 * count + 6, stringClass, NULL);
    if (args == NULL) {
        return NULL;
    }
    size_t filterSize = (size_t) count * 24 + 64;
    char *filter = malloc(filterSize);
    if (filter == NULL) {
        return NULL;
    }
    size_t used = 0;
    jsize index = 0;
    (*env)->SetObjectArrayElement(env, args, index++, (*env)->NewStringUTF(env, "-y"));
    for (jsize i = 0; i < count; i++) {
        jstring option = (*env)->NewStringUTF(env, "-i");
        jobject input = (*env)->GetObjectArrayElement(env, commands, i);
        (*env)->SetObjectArrayElement(env, args, index++, option);
        (*env)->SetObjectArrayElement(env, args, index++, input);
        (*env)->DeleteLocalRef(env, option);
        (*env)->DeleteLocalRef(env, input);
        used += snprintf(filter + used, filterSize - used, "[%d:a]", (int) i);
    }
    snprintf(filter + used, filterSize - used, "concat=n=%d:v=0:a=1[out]", (int) count);
    (*env)->SetObjectArrayElement(env, args, index++, (*env)->NewStringUTF(env, "-filter_complex"));
    (*env)->SetObjectArrayElement(env, args, index++, (*env)->NewStringUTF(env, filter));
    (*env)->SetObjectArrayElement(env, args, index++, (*env)->NewStringUTF(env, "-map"));
    (*env)->SetObjectArrayElement(env, args, index++, (*env)->NewStringUTF(env, "[out]"));
    (*env)->SetObjectArrayElement(env, args, index, audioFile);
    free(filter);
    return args;
}
