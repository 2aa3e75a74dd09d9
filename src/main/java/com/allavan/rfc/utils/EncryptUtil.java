package com.allavan.rfc.utils;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.debug.RFCLibLogger;
import com.allavan.rfc.debug.RFCLogSeverity;
import com.allavan.rfc.exception.RFCException;

import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class EncryptUtil {

    /**
     * One Cipher is shared and keeps its mode between init and doFinal, which is why encrypt and
     * decrypt are synchronized on the class.
     */
    private static Cipher cipher = null;

    private static SecretKey a2aDesKey = null;
    static {
        // A setup failure is only logged. cipher and the key then stay null, and every later call
        // fails with an RFCException.
        try {
            Provider sunJce = Security.getProvider("SunJCE");
            // Add SunJCE as a security provider
            Security.addProvider(sunJce);
            // Create a DES Cipher object
            cipher = Cipher.getInstance("DES");
            // Create a key by first hashing the key string to get 128 bits
            // Then use the first 64 bits as our DES key
            byte[] hash = null;
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            hash = md5.digest("<des-key-passphrase>".getBytes());
            DESKeySpec desKeySpec = new DESKeySpec(hash);
            SecretKeyFactory keyFact = SecretKeyFactory.getInstance("DES");
            a2aDesKey = keyFact.generateSecret(desKeySpec);
        } catch (Exception e) {
            RFCLibLogger.instance().logErrors(
                    RFCLogSeverity.ERROR,                    
                    e);
        }
    }

    /**
     * Utility to transform a byte[] to a textual hex representation.
     * 
     * @param hash
     */
    private static String byteToHex(byte[] hash) {
        StringBuffer buf = new StringBuffer(hash.length * 2);
        for (int i = 0; i < hash.length; i++) {
            // Pads single digits, so byte 0x0A becomes "0a" and not "a". Every byte takes two
            // characters, which lets hexToByte split the text in pairs.
            if (((int) hash[i] & 0xff) < 0x10) {
                buf.append("0");
            }
            buf.append(Integer.toHexString((int) hash[i] & 0xff));
        }
        return buf.toString();
    }

    public static synchronized String decrypt(String data) throws RFCException {

        try {
            // A null data gives a null array, and doFinal then throws, which is wrapped below.
            byte[] encbytes = hexToByte(data);

            // init the cipher with key and decrypt mode
            cipher.init(Cipher.DECRYPT_MODE, a2aDesKey);
            byte[] decbytes = cipher.doFinal(encbytes);
            return new String(decbytes);
        } catch (Exception e) {
            throw new RFCException(
                    RFCMsgConstants.E_INTERNAL,
                    new Object[] { "Decrypt failure" },e);
        }
    }

    public static synchronized String encrypt(String data) throws RFCException {

        try {
            // init the cipher with key and encrypt mode
            cipher.init(Cipher.ENCRYPT_MODE, a2aDesKey);
            // Both directions use the platform default charset, so text must be decrypted under
            // the same charset it was encrypted with.
            byte[] encrypted = cipher.doFinal(data.getBytes());

            return byteToHex(encrypted);

        } catch (Exception e) {
            throw new RFCException(
                    RFCMsgConstants.E_INTERNAL,
                    new Object[] { "Encrypt failure" },e);
        }
    }

    /**
     * Utility to transform a textual hex representation to a byte[].
     * 
     * @param hexStr
     */
    private static byte[] hexToByte(String hexStr) {
        if (hexStr == null) {
            return null;
        }

        // Example: "0aff" gives the bytes 10 and -1. An odd length makes substring throw on the
        // last pair, and non-hex text throws NumberFormatException.
        byte[] barray = new byte[hexStr.length() / 2];
        int j = 0;

        for (int i = 0; i < hexStr.length(); i += 2) {
            String tempStr = hexStr.substring(i, i + 2);
            barray[j] = (Integer.valueOf(tempStr, 16)).byteValue();
            j++;
        }
        return barray;
    }
}
