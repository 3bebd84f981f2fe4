/*
 * Wraps a native library, loaded once when the class initialises, with one public static method
 * per native routine; each method swaps every null argument for an empty string before the call.
 * There are two reply styles. The first five natives return a JSON JNIResponse whose code must
 * equal ASNS_SUCCESS; its data is then returned raw or parsed by Gson into PreData or KeyPair. The
 * rest return a plain string that is checked against two error codes, and any failure is raised as
 * SecurityExeption.
 */
package com.brarador.ecdh;

import com.google.gson.Gson;
import com.brarador.ecdh.entity.JNIResponse;
import com.brarador.ecdh.entity.KeyPair;
import com.brarador.ecdh.entity.PreData;
import com.brarador.ecdh.error.SecurityExeption;

public class ECDH {

	static {
		// Runs once at class initialisation; if the ecdh library is not on java.library.path,
		// loadLibrary throws UnsatisfiedLinkError and no native method can be called.
		System.loadLibrary("ecdh");
	}

	/**
	 * The JSON-based wrappers compare this against JNIResponse.getCode(), so any other code,
	 * including null, is treated as a failure.
	 */
	private static final String ASNS_SUCCESS = "00";
	/**
	 * The plain-string wrappers match this against the whole return value; any other string, even
	 * an empty one, passes through as the result.
	 */
	private static final String ASNS_UNDEFINED_ERROR = "01";
	private static final String ASNS_LENGTH_ERROR = "02";

	// The N* natives return a JSON-encoded JNIResponse.
	private native static String NgAcK(String p, String pk);

	/**
	 * A failure code becomes the exception message unchanged: a code of "02" throws
	 * SecurityExeption("02"), without the label that the plain-string wrappers append.
	 */
	public static String gAcK(String p, String mk) throws SecurityExeption, Exception {
		Gson gson = new Gson();
		JNIResponse n = gson.fromJson(NgAcK(p != null ? p : "", mk != null ? mk : ""), JNIResponse.class);
		if (!ASNS_SUCCESS.equals(n.getCode())) {
			String msg = n.getCode();
			throw new SecurityExeption(msg);
		}
		return n.getData();
	}

	private native static String NprD(String d);

	public static PreData prD(String d) throws SecurityExeption, Exception {
		Gson gson = new Gson();
		JNIResponse n = gson.fromJson(NprD(d != null ? d : ""), JNIResponse.class);
		if (!ASNS_SUCCESS.equals(n.getCode())) {
			String msg = n.getCode();
			throw new SecurityExeption(msg);
		}
		// The data field is itself JSON, so it is parsed a second time, into PreData.
		return gson.fromJson(n.getData(), PreData.class);
	}

	private native static String NpR(String e, String k, String mk, String aek, String iv, String puk, String prk);

	/**
	 * Arguments t, n and s fill the native mk, aek and iv slots in that order, so keep positions
	 * aligned when changing either signature.
	 */
	public static String pR(String e, String k, String t, String n, String s, String puk, String prk)
			throws SecurityExeption, Exception {
		Gson gson = new Gson();
		JNIResponse jr = gson.fromJson(NpR(e != null ? e : "", k != null ? k : "", t != null ? t : "",
				n != null ? n : "", s != null ? s : "", puk != null ? puk : "", prk != null ? prk : ""),
				JNIResponse.class);
		if (!ASNS_SUCCESS.equals(jr.getCode())) {
			String msg = jr.getCode();
			throw new SecurityExeption(msg);
		}
		return jr.getData();
	}

	private native static String NfR(String d, String k, String mk, String aek);

	public static String fR(String d, String kId, String puk, String prk) throws SecurityExeption, Exception {
		Gson gson = new Gson();
		JNIResponse n = gson.fromJson(NfR(d != null ? d : "", kId != null ? kId : "", puk != null ? puk : "",
				prk != null ? prk : ""), JNIResponse.class);
		if (!ASNS_SUCCESS.equals(n.getCode())) {
			String msg = n.getCode();
			throw new SecurityExeption(msg);
		}
		return n.getData();
	}

	private native static String NkpG();

	public static KeyPair kpG() throws SecurityExeption, Exception {
		Gson gson = new Gson();
		JNIResponse n = gson.fromJson(NkpG(), JNIResponse.class);
		if (!ASNS_SUCCESS.equals(n.getCode())) {
			String msg = n.getCode();
			throw new SecurityExeption(msg);
		}
		// The data field is parsed a second time, into KeyPair.
		return gson.fromJson(n.getData(), KeyPair.class);
	}

	// The remaining natives return either the result or a two-digit error code.
	private native static String m(String d, String pk);

	/**
	 * Error results get their constant name appended: "01" throws
	 * SecurityExeption("01-ASNS_UNDEFINED_ERROR"). ASNS_SUCCESS is not checked here, so "00" would
	 * be returned as data.
	 */
	public static String mc(String d, String mk) throws SecurityExeption, Exception {
		String ret = m(d != null ? d : "", mk != null ? mk : "");
		if (ASNS_UNDEFINED_ERROR.equals(ret))
			throw new SecurityExeption(ret + "-" + "ASNS_UNDEFINED_ERROR");
		if (ASNS_LENGTH_ERROR.equals(ret))
			throw new SecurityExeption(ret + "-" + "ASNS_LENGTH_ERROR");
		return ret;
	}

	private native static String NmkCmk(String k, String mk);

	public static String mkCmk(String kId, String puk) throws SecurityExeption, Exception {
		String ret = NmkCmk(kId != null ? kId : "", puk != null ? puk : "");
		if (ASNS_UNDEFINED_ERROR.equals(ret))
			throw new SecurityExeption(ret + "-" + "ASNS_UNDEFINED_ERROR");
		if (ASNS_LENGTH_ERROR.equals(ret))
			throw new SecurityExeption(ret + "-" + "ASNS_LENGTH_ERROR");
		return ret;
	}

	private native static String NcmkDe(String cmk);

	public static String cmkDe(String cmk) throws SecurityExeption, Exception {
		String ret = NcmkDe(cmk != null ? cmk : "");
		if (ASNS_UNDEFINED_ERROR.equals(ret))
			throw new SecurityExeption(ret + "-" + "ASNS_UNDEFINED_ERROR");
		if (ASNS_LENGTH_ERROR.equals(ret))
			throw new SecurityExeption(ret + "-" + "ASNS_LENGTH_ERROR");
		return ret;
	}

	private native static String d(String d, String mk);

	public static String de(String d, String ek) throws SecurityExeption, Exception {
		String ret = d(d != null ? d : "", ek != null ? ek : "");
		if (ASNS_UNDEFINED_ERROR.equals(ret))
			throw new SecurityExeption(ret + "-" + "ASNS_UNDEFINED_ERROR");
		if (ASNS_LENGTH_ERROR.equals(ret))
			throw new SecurityExeption(ret + "-" + "ASNS_LENGTH_ERROR");
		return ret;
	}

	private native static String e(String d, String mk);

	/**
	 * Same two-code check as mc, applied to the e native.
	 */
	public static String en(String d, String ek) throws SecurityExeption, Exception {
		String ret = e(d != null ? d : "", ek != null ? ek : "");
		if (ASNS_UNDEFINED_ERROR.equals(ret))
			throw new SecurityExeption(ret + "-" + "ASNS_UNDEFINED_ERROR");

		if (ASNS_LENGTH_ERROR.equals(ret))
			throw new SecurityExeption(ret + "-" + "ASNS_LENGTH_ERROR");
		return ret;
	}

}
