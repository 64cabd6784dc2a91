/*
 * Stand-in for libdemiourgos_android, the native library of com.calvanor.demiourgos.Demiourgos, which exists only
 * as an Android binary that no registry serves. tools/android.groovy builds it with gcc for this host into
 * target/native/libdemiourgos_android.so; the tests' java.library.path points there, so ReLinker.loadLibrary finds it.
 * It implements the three native methods as the Java side expects them:
 * - nativeCheckRoot: a root check of this machine. 1 (rooted) when this process runs with effective uid 0 or an su
 *   binary sits where Android root kits put one (ROOT_PATHS below); 2 (not rooted) otherwise; 3 (unsupported) when
 *   not built for Linux.
 * - nativeInit(context, baseURL): derives the signing key from the base URL: SHA-256("demiourgos:" + baseURL).
 * - nativeSign(context, request): HMAC-SHA256 with that key over the lines
 *     METHOD, url, "name:value" for each header (names lower-cased by HttpSignRequest, sorted), timestamp, ad
 *   (ad empty when absent), joined by '\n'. Returns an HttpSignResponse whose headers are x-demiourgos-timestamp
 *   (Unix seconds) and x-demiourgos-signature (lower-case hex). A server that knows the base URL checks it likewise.
 * The hashing is the JDK's own (MessageDigest, javax.crypto.Mac), reached through JNI.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

static const char *ROOT_PATHS[] = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/data/local/su",
                                   "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk", NULL};
static jbyteArray signing_key; /* global ref, set by nativeInit */

JNIEXPORT jint JNICALL Java_com_calvanor_demiourgos_Demiourgos_nativeCheckRoot(JNIEnv *env, jclass cls) {
#ifdef __linux__
  if (geteuid() == 0) return 1;
  for (int i = 0; ROOT_PATHS[i]; i++)
    if (access(ROOT_PATHS[i], F_OK) == 0) return 1;
  return 2;
#else
  return 3;
#endif
}

static jobject call_static(JNIEnv *env, const char *cls, const char *name, const char *sig, jobject arg) {
  jclass c = (*env)->FindClass(env, cls);
  if (!c) return NULL;
  jmethodID m = (*env)->GetStaticMethodID(env, c, name, sig);
  return m ? (*env)->CallStaticObjectMethod(env, c, m, arg) : NULL;
}

static jobject call(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
  if (!obj || (*env)->ExceptionCheck(env)) return NULL;
  jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, sig);
  if (!m) return NULL;
  va_list args;
  va_start(args, sig);
  jobject r = (*env)->CallObjectMethodV(env, obj, m, args);
  va_end(args);
  return r;
}

static jbyteArray utf8_bytes(JNIEnv *env, const char *s, size_t n) {
  jbyteArray a = (*env)->NewByteArray(env, (jsize) n);
  if (a) (*env)->SetByteArrayRegion(env, a, 0, (jsize) n, (const jbyte *) s);
  return a;
}

JNIEXPORT void JNICALL Java_com_calvanor_demiourgos_Demiourgos_nativeInit(JNIEnv *env, jclass cls, jobject context,
                                                                          jstring baseURL) {
  const char *url = (*env)->GetStringUTFChars(env, baseURL, NULL);
  if (!url) return;
  size_t n = strlen("demiourgos:") + strlen(url);
  char *seed = malloc(n + 1);
  snprintf(seed, n + 1, "demiourgos:%s", url);
  (*env)->ReleaseStringUTFChars(env, baseURL, url);
  jobject digest = call_static(env, "java/security/MessageDigest", "getInstance",
                               "(Ljava/lang/String;)Ljava/security/MessageDigest;", (*env)->NewStringUTF(env, "SHA-256"));
  jobject key = call(env, digest, "digest", "([B)[B", utf8_bytes(env, seed, n));
  free(seed);
  if (!key || (*env)->ExceptionCheck(env)) return;
  if (signing_key) (*env)->DeleteGlobalRef(env, signing_key);
  signing_key = (*env)->NewGlobalRef(env, key);
}

/* A growing text buffer for the signed message. */
typedef struct { char *s; size_t n, cap; } text;

static void append(text *t, const char *s) {
  size_t k = strlen(s);
  if (t->n + k + 1 > t->cap) t->s = realloc(t->s, t->cap = 2 * (t->n + k + 1));
  memcpy(t->s + t->n, s, k + 1);
  t->n += k;
}

static void append_jstring(JNIEnv *env, text *t, jobject str) {
  if (!str) return;
  const char *c = (*env)->GetStringUTFChars(env, (jstring) str, NULL);
  if (!c) return;
  append(t, c);
  (*env)->ReleaseStringUTFChars(env, (jstring) str, c);
}

JNIEXPORT jobject JNICALL Java_com_calvanor_demiourgos_Demiourgos_nativeSign(JNIEnv *env, jclass cls, jobject context,
                                                                             jobject req) {
  if (!signing_key) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "nativeInit has not run");
    return NULL;
  }
  text msg = {NULL, 0, 0};
  append(&msg, "");
  append_jstring(env, &msg, call(env, req, "getHttpMethod", "()Ljava/lang/String;"));
  append(&msg, "\n");
  append_jstring(env, &msg, call(env, req, "getUrl", "()Ljava/lang/String;"));
  append(&msg, "\n");
  jclass treeMap = (*env)->FindClass(env, "java/util/TreeMap");
  jobject sorted = (*env)->NewObject(env, treeMap, (*env)->GetMethodID(env, treeMap, "<init>", "(Ljava/util/Map;)V"),
                                     call(env, req, "getHeaders", "()Ljava/util/Map;"));
  jobject it = call(env, call(env, sorted, "entrySet", "()Ljava/util/Set;"), "iterator", "()Ljava/util/Iterator;");
  jmethodID hasNext = it ? (*env)->GetMethodID(env, (*env)->GetObjectClass(env, it), "hasNext", "()Z") : NULL;
  while (hasNext && !(*env)->ExceptionCheck(env) && (*env)->CallBooleanMethod(env, it, hasNext)) {
    jobject entry = call(env, it, "next", "()Ljava/lang/Object;");
    jobject name = call(env, entry, "getKey", "()Ljava/lang/Object;"), raw = call(env, entry, "getValue", "()Ljava/lang/Object;");
    /* JS may hand a number as a header value: String.valueOf reads any value */
    jobject value = call_static(env, "java/lang/String", "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;", raw);
    append_jstring(env, &msg, name);
    append(&msg, ":");
    append_jstring(env, &msg, value);
    append(&msg, "\n");
    jobject refs[] = {entry, name, raw, value};
    for (int i = 0; i < 4; i++)
      if (refs[i]) (*env)->DeleteLocalRef(env, refs[i]);
  }
  char timestamp[32];
  snprintf(timestamp, sizeof timestamp, "%lld", (long long) time(NULL));
  append(&msg, timestamp);
  append(&msg, "\n");
  append_jstring(env, &msg, call(env, req, "getAd", "()Ljava/lang/String;"));

  jstring algorithm = (*env)->NewStringUTF(env, "HmacSHA256");
  jobject mac = call_static(env, "javax/crypto/Mac", "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Mac;", algorithm);
  jclass keySpec = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
  jobject key = (*env)->NewObject(env, keySpec, (*env)->GetMethodID(env, keySpec, "<init>", "([BLjava/lang/String;)V"),
                                  signing_key, algorithm);
  if (mac && !(*env)->ExceptionCheck(env)) {
    jmethodID init = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, mac), "init", "(Ljava/security/Key;)V");
    (*env)->CallVoidMethod(env, mac, init, key);
  }
  jbyteArray sig = (jbyteArray) call(env, mac, "doFinal", "([B)[B", utf8_bytes(env, msg.s, msg.n));
  free(msg.s);
  if (!sig || (*env)->ExceptionCheck(env)) return NULL;

  jsize n = (*env)->GetArrayLength(env, sig);
  jbyte *b = (*env)->GetByteArrayElements(env, sig, NULL);
  char hex[2 * 64 + 1] = "";
  for (jsize i = 0; i < n && i < 64; i++) snprintf(hex + 2 * i, 3, "%02x", (unsigned char) b[i]);
  (*env)->ReleaseByteArrayElements(env, sig, b, JNI_ABORT);

  jclass hashMap = (*env)->FindClass(env, "java/util/HashMap");
  jobject headers = (*env)->NewObject(env, hashMap, (*env)->GetMethodID(env, hashMap, "<init>", "()V"));
  const char *put = "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;";
  call(env, headers, "put", put, (*env)->NewStringUTF(env, "x-demiourgos-timestamp"), (*env)->NewStringUTF(env, timestamp));
  call(env, headers, "put", put, (*env)->NewStringUTF(env, "x-demiourgos-signature"), (*env)->NewStringUTF(env, hex));
  jclass response = (*env)->FindClass(env, "com/calvanor/demiourgos/HttpSignResponse");
  if (!response || (*env)->ExceptionCheck(env)) return NULL;
  return (*env)->NewObject(env, response, (*env)->GetMethodID(env, response, "<init>", "(Ljava/util/Map;)V"), headers);
}
