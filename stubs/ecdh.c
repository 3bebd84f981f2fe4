/* Stand-in for the native library ecdh, which can't be had: each native of ECDH hands its
 * arguments to the static method of the same name in NativeStandIn and returns its string. */
#include <jni.h>
#include <stdarg.h>

static jstring call(JNIEnv *v, const char *n, const char *sig, ...) {
	va_list a;
	va_start(a, sig);
	jclass c = (*v)->FindClass(v, "NativeStandIn");
	jstring r = (*v)->CallStaticObjectMethodV(v, c, (*v)->GetStaticMethodID(v, c, n, sig), a);
	va_end(a);
	return r;
}

#define S "Ljava/lang/String;"
#define F(n) JNIEXPORT jstring JNICALL Java_com_brarador_ecdh_ECDH_##n(JNIEnv *v, jclass c
#define F1(n) F(n), jstring a) { return call(v, #n, "(" S ")" S, a); }
#define F2(n) F(n), jstring a, jstring b) { return call(v, #n, "(" S S ")" S, a, b); }

F(NkpG)) { return call(v, "NkpG", "()" S); }
F(NfR), jstring a, jstring b, jstring d, jstring e) { return call(v, "NfR", "(" S S S S ")" S, a, b, d, e); }
F(NpR), jstring a, jstring b, jstring d, jstring e, jstring f, jstring g, jstring h) {
	return call(v, "NpR", "(" S S S S S S S ")" S, a, b, d, e, f, g, h);
}
F1(NprD) F1(NcmkDe) F2(NgAcK) F2(m) F2(NmkCmk) F2(d) F2(e)
