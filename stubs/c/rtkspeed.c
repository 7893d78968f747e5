/*
 * Stand-in for librtkspeed.so, the native speed library of the speed tool (the real one
 * can't be had): nativeinit reports that it was called with the game's context.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_sp_vs_vs_nativeinit(JNIEnv *env, jclass clazz, jobject context) {
    printf("rtkspeed: nativeinit(%s)\n", context == NULL ? "null" : "context");
    fflush(stdout);
}
