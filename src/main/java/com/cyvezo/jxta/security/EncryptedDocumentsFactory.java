/*
 * Produces an identity document that carries a fixed text RC4-encrypted under
 * SecureMembershipService's shared secret key, for a peer to hand over when it applies to a secure
 * group. The key is fetched on every call and not cached here.
 */
package com.cyvezo.jxta.security;

import java.nio.charset.StandardCharsets;

import jxta.security.cipher.Cipher;
import jxta.security.crypto.JxtaCrypto;
import jxta.security.exceptions.CryptoException;
import jxta.security.impl.cipher.SecretKey;
import jxta.security.impl.crypto.JxtaCryptoSuite;

import net.jxta.document.MimeMediaType;
import net.jxta.document.StructuredDocument;
import net.jxta.document.StructuredDocumentFactory;

/**
 * Makes the identity documents that SecureMembershipService accepts.
 */
public class EncryptedDocumentsFactory {

  /**
   * @return a document whose first child holds "Secret Data", RC4-encrypted under the shared secret
   */
  public static StructuredDocument getEncryptedDocument() throws CryptoException {
    SecretKey key = SecureMembershipService.sharedSecretKey();
    Cipher rc4Algorithm = new JxtaCryptoSuite(JxtaCrypto.MEMBER_RC4, null, (byte) 0, (byte) 0).getJxtaCipher();
    rc4Algorithm.init(key, Cipher.MODE_ENCRYPT);
    // RC4 is a stream cipher, so the ciphertext is as long as the plaintext: 11 bytes for "Secret
    // Data".
    byte[] data = "Secret Data".getBytes();
    byte[] encryptedData = new byte[data.length];
    rc4Algorithm.doFinal(data, 0, data.length, encryptedData, 0);
    StructuredDocument document = StructuredDocumentFactory.newStructuredDocument(MimeMediaType.XMLUTF8, "Identity");
    // ISO-8859-1 maps each of the 256 byte values to one char, so decoding the text with the same
    // charset gives back the exact ciphertext bytes.
    document.appendChild(document.createElement("Data", new String(encryptedData, StandardCharsets.ISO_8859_1)));
    return document;
  }
}
