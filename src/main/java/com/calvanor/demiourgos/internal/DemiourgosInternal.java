/*
 * Gets one RSA key pair from the Android KeyStore under a fixed alias, creating it on first use
 * with the caller's attestation challenge. It also turns that entry's certificate chain into
 * encoded byte arrays. ensureKeypair supplies the entry that getChain reads.
 */
package com.calvanor.demiourgos.internal;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.security.auth.x500.X500Principal;

class DemiourgosInternal {

  /**
   * Lookup and generation use this one alias, so there is one key pair at most. Once it exists,
   * later challenges are ignored.
   */
  private static final String KEY_ALIAS = "demiourgos";


  /**
   * ensureKeypair loads the RSA signing keypair from the Android KeyStore, generating it with the
   * given attestation challenge if it does not exist yet.
   *
   * @throws KeyException If a key was generated but no KeyStore entry could be loaded afterwards.
   */
  @Nonnull
  static final synchronized KeyStore.PrivateKeyEntry ensureKeypair(@Nonnull byte[] chall)
      throws Exception {

    // The method is synchronized on the class, so two callers cannot both miss the entry and both
    // generate a key.
    KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
    // The AndroidKeyStore must be loaded before any lookup, and it takes no stream or password.
    ks.load(null);

    KeyStore.Entry entry = ks.getEntry(KEY_ALIAS, null);
    // A missing entry, or an entry of another type under the alias, falls through to generation.
    if (entry instanceof KeyStore.PrivateKeyEntry) {
      return (KeyStore.PrivateKeyEntry) entry;
    }

    KeyGenParameterSpec.Builder builder =
        new KeyGenParameterSpec.Builder(
            KEY_ALIAS, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY);

    // The challenge is written into the key's attestation certificate, so the chain from getChain
    // carries it.
    builder.setAttestationChallenge(chall);

    builder.setCertificateSubject(new X500Principal("CN=D"));
    builder.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512);
    builder.setSignaturePaddings(
        KeyProperties.SIGNATURE_PADDING_RSA_PKCS1, KeyProperties.SIGNATURE_PADDING_RSA_PSS);

    builder.setKeySize(2048);

    KeyGenParameterSpec spec = builder.build();

    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
    gen.initialize(spec);
    // The generated pair is stored under the alias, so the returned object is dropped and the
    // entry is read back instead.
    gen.generateKeyPair();

    ks.load(null);
    entry = ks.getEntry(KEY_ALIAS, null);
    if (entry instanceof KeyStore.PrivateKeyEntry) {
      return (KeyStore.PrivateKeyEntry) entry;
    }

    throw new KeyException("new key was generated but no KeyStore entry was found");
  }

  @Nonnull
  static final ArrayList<byte[]> getChain(@Nonnull KeyStore.PrivateKeyEntry entry)
      throws CertificateEncodingException {
    Certificate[] chain = entry.getCertificateChain();
    // The list keeps the chain's order, with the leaf certificate first, and holds each
    // certificate's encoded form.
    ArrayList<byte[]> result = new ArrayList<>(chain.length);
    for (int i = 0; i < chain.length; i++) {
      result.add(chain[i].getEncoded());
    }
    return result;
  }

  static final class KeyException extends Exception {
    private KeyException(String message) {
      super(message);
    }
  }
}
