/* Stand-in for com.miralia.util.KeyPairUtil, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

/** A new RSA key pair from the JDK's providers, as encoded bytes. */
public class KeyPairUtil {
	private final KeyPair keyPair;

	public KeyPairUtil() throws GeneralSecurityException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		keyPair = generator.generateKeyPair();
	}

	public byte[] getPrivKeyBytes() throws GeneralSecurityException {
		return keyPair.getPrivate().getEncoded();
	}

	public byte[] getPubKeyBytes() throws GeneralSecurityException {
		return keyPair.getPublic().getEncoded();
	}
}
