/*
 * Exercises the static calls of ECDH end to end: key generation and agreement, the en/de round
 * trip, mc, the cmk wrap, and the envelope built by fR, split by prD and opened by pR. Error paths
 * are checked by the exact message of the SecurityExeption they throw, through the fails helper.
 */
package com.brarador.ecdh;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;
import org.junit.Test;
import com.brarador.ecdh.entity.KeyPair;
import com.brarador.ecdh.entity.PreData;
import com.brarador.ecdh.error.SecurityExeption;

public class ECDHTest {

	/**
	 * Passes only if c throws SecurityExeption with exactly msg; a normal return reaches fail(),
	 * whose AssertionError this catch does not take.
	 */
	private static void fails(String msg, Callable<?> c) throws Exception {
		try {
			c.call();
			fail();
		} catch (SecurityExeption e) {
			assertEquals(msg, e.getMessage());
		}
	}

	@Test
	public void keyPairsAgreeFromBothSides() throws Exception {
		KeyPair a = ECDH.kpG(), b = ECDH.kpG();
		assertNotEquals(a.getPrk(), b.getPrk());
		// Each side combines the other's public key with its own private key, and both must give
		// the same shared key.
		assertEquals(ECDH.gAcK(a.getPuk(), b.getPrk()), ECDH.gAcK(b.getPuk(), a.getPrk()));
		fails("02", () -> ECDH.gAcK(a.getPuk(), null));
	}

	@Test
	public void enDeRoundTrip() throws Exception {
		KeyPair a = ECDH.kpG();
		// A shared key from one pair's public key and another pair's private key serves as the key
		// for en and de; the text holds non-ASCII letters and quotes, which must come back
		// unchanged.
		String k = ECDH.gAcK(a.getPuk(), ECDH.kpG().getPrk()), c = ECDH.en("grüß \"x\"", k);
		assertEquals("grüß \"x\"", ECDH.de(c, k));
		// Decrypting with a public key string instead of the shared key must fail with the
		// undefined-error message, and empty plaintext with the length-error one.
		fails("01-ASNS_UNDEFINED_ERROR", () -> ECDH.de(c, a.getPuk()));
		fails("02-ASNS_LENGTH_ERROR", () -> ECDH.en("", k));
	}

	@Test
	public void mcChangesWithData() throws Exception {
		String k = ECDH.gAcK(ECDH.kpG().getPuk(), ECDH.kpG().getPrk());
		// The same data and key give the same mc result, while different data must change it.
		assertEquals(ECDH.mc("a", k), ECDH.mc("a", k));
		assertNotEquals(ECDH.mc("a", k), ECDH.mc("b", k));
	}

	@Test
	public void cmkRoundTrip() throws Exception {
		// The id holds a dot, so unwrapping must still find the key behind it.
		assertEquals("key", ECDH.cmkDe(ECDH.mkCmk("id.1", "key")));
	}

	@Test
	public void envelopeRoundTrip() throws Exception {
		KeyPair a = ECDH.kpG(), b = ECDH.kpG();
		// fR seals with b's public key and a's private key, and pR opens with a's public and b's
		// private key, the pairing checked in keyPairsAgreeFromBothSides.
		PreData p = ECDH.prD(ECDH.fR("say \"hi\"", "k.1", b.getPuk(), a.getPrk()));
		assertEquals("k.1", p.getK());
		assertEquals("say \"hi\"", ECDH.pR(p.getE(), p.getK(), p.getT(), p.getN(), p.getS(), a.getPuk(), b.getPrk()));
		// Changing only the key id must make pR fail with 01, and prD gives 01 for a string with
		// too few dot-separated parts.
		fails("01", () -> ECDH.pR(p.getE(), "k.2", p.getT(), p.getN(), p.getS(), a.getPuk(), b.getPrk()));
		fails("01", () -> ECDH.prD("a.b"));
	}
}
