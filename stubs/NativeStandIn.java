// Stand-in for the native library ecdh, which can't be had: stubs/ecdh.c hands each native of ECDH
// to the method of the same name here, which does the work with the JDK's own crypto.
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.security.spec.*;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Callable;
import javax.crypto.*;
import javax.crypto.spec.*;

class NativeStandIn {

	// Any empty argument gives "02", any failure "01"; j wraps the result in a JNIResponse.
	static String r(boolean j, Callable<String> w, String... a) {
		String c = "02", d = "";
		try {
			if (!Arrays.asList(a).contains("")) {
				c = "01";
				d = w.call();
				c = "00";
			}
		} catch (Exception x) {
		}
		return j ? "{\"code\":\"" + c + "\",\"data\":" + q(d) + "}" : c.equals("00") ? d : c;
	}

	static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static byte[] b(String s) {
		return Base64.getDecoder().decode(s);
	}

	static String b(byte[] s) {
		return Base64.getEncoder().encodeToString(s);
	}

	static byte[] u(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static String u(byte[] s) {
		return new String(s, StandardCharsets.UTF_8);
	}

	static byte[] rnd(int n) {
		byte[] b = new byte[n];
		new SecureRandom().nextBytes(b);
		return b;
	}

	static byte[] ak(String p, String pk) throws Exception {
		KeyFactory f = KeyFactory.getInstance("EC");
		KeyAgreement a = KeyAgreement.getInstance("ECDH");
		a.init(f.generatePrivate(new PKCS8EncodedKeySpec(b(pk))));
		a.doPhase(f.generatePublic(new X509EncodedKeySpec(b(p))), true);
		return a.generateSecret();
	}

	static byte[] aes(int m, byte[] k, byte[] iv, byte[] d) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(m, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
		return c.doFinal(d);
	}

	static byte[] h(byte[] k, String d) throws Exception {
		Mac m = Mac.getInstance("HmacSHA256");
		m.init(new SecretKeySpec(k, "HmacSHA256"));
		return m.doFinal(u(d));
	}

	static byte[] sha(String k) throws Exception {
		return MessageDigest.getInstance("SHA-256").digest(u(k));
	}

	// Base64 of a 16-byte IV is 24 characters.
	static String seal(byte[] d, byte[] k) throws Exception {
		byte[] iv = rnd(16);
		return b(iv) + b(aes(Cipher.ENCRYPT_MODE, k, iv, d));
	}

	static String open(String d, byte[] k) throws Exception {
		return u(aes(Cipher.DECRYPT_MODE, k, b(d.substring(0, 24)), b(d.substring(24))));
	}

	static String NkpG() {
		return r(true, () -> {
			KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
			g.initialize(new ECGenParameterSpec("secp256r1"));
			KeyPair p = g.generateKeyPair();
			return "{\"puk\":" + q(b(p.getPublic().getEncoded())) + ",\"prk\":" + q(b(p.getPrivate().getEncoded())) + "}";
		});
	}

	static String NgAcK(String p, String pk) {
		return r(true, () -> b(ak(p, pk)), p, pk);
	}

	static String e(String d, String mk) {
		return r(false, () -> seal(u(d), b(mk)), d, mk);
	}

	static String d(String d, String mk) {
		return r(false, () -> open(d, b(mk)), d, mk);
	}

	static String m(String d, String pk) {
		return r(false, () -> b(h(b(pk), d)), d, pk);
	}

	static String NmkCmk(String k, String mk) {
		return r(false, () -> seal(u(mk), sha(k)) + "." + k, k, mk);
	}

	static String NcmkDe(String cmk) {
		return r(false, () -> {
			int i = cmk.indexOf('.');
			return open(cmk.substring(0, i), sha(cmk.substring(i + 1)));
		}, cmk);
	}

	// The envelope is e.t.n.s.k, the key id last since it may hold dots.
	static String NfR(String d, String k, String mk, String aek) {
		return r(true, () -> {
			byte[] a = ak(mk, aek), ck = rnd(32), iv = rnd(16);
			String e = b(aes(Cipher.ENCRYPT_MODE, ck, iv, u(d)));
			return e + "." + b(h(a, e + "." + k)) + "." + b(aes(Cipher.ENCRYPT_MODE, a, iv, ck)) + "." + b(iv) + "." + k;
		}, d, k, mk, aek);
	}

	static String NprD(String d) {
		return r(true, () -> {
			String[] p = d.split("\\.", 5);
			String o = "";
			for (int i = 0; i < 5; i++)
				o += (i > 0 ? "," : "{") + q("etnsk".substring(i, i + 1)) + ":" + q(p[i]);
			return o + "}";
		}, d);
	}

	static String NpR(String e, String k, String mk, String aek, String iv, String puk, String prk) {
		return r(true, () -> {
			byte[] a = ak(puk, prk);
			if (!MessageDigest.isEqual(h(a, e + "." + k), b(mk)))
				throw new GeneralSecurityException();
			byte[] ck = aes(Cipher.DECRYPT_MODE, a, b(iv), b(aek));
			return u(aes(Cipher.DECRYPT_MODE, ck, b(iv), b(e)));
		}, e, k, mk, aek, iv, puk, prk);
	}
}
