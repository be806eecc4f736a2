/*
 * Converts strings to and from DES ciphertext under the single key held in DES_KEY, carrying the
 * ciphertext as an uppercase hex string with two characters per byte. encrypt and decrypt are
 * inverses of each other. Both return an empty string when anything throws, so callers cannot tell
 * a failure from an empty result.
 */
package com.calvovio.util;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * des加密解密
 * 
 */
public class DesCipher {
    private static final String DES_KEY = "YOUR_DES_KEY_HERE";

    public static String decrypt(String edata){
        try
        {
            DESKeySpec key = new DESKeySpec(DES_KEY.getBytes());
            SecretKeyFactory kfactory = null;
            Cipher de = null;
            try
            {
                kfactory = SecretKeyFactory.getInstance("DES");
                de  = Cipher.getInstance("DES");
            }
            catch (NoSuchAlgorithmException e)
            {
                e.printStackTrace();
            }
            de.init(Cipher.DECRYPT_MODE, kfactory.generateSecret(key)); 
             
            // Hex decoding turns each two-character pair into one byte, so "0AFF" gives {10, -1}.
            // An odd-length input makes the last substring call throw, which ends in the
            // empty-string return.
            byte[] bt = new byte[edata.length() / 2];
            for (int count = 0, m = edata.length(); count < m; count += 2){
                int discern = Integer.parseInt(edata.substring(count, count + 2), 16);
                bt[count / 2] = (byte) discern;
            }
            
            byte[] a = de.doFinal(bt);   
            // Bytes are turned back into text with the platform default charset, the same one
            // encrypt uses in getBytes.
            return new String(a);
        } catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    
    public static String encrypt(String sdata){
        try
        {
            DESKeySpec key = new DESKeySpec(DES_KEY.getBytes());
            SecretKeyFactory kfactory = null;
            Cipher en = null;
            StringBuffer buffer = new StringBuffer();
            try
            {
                kfactory = SecretKeyFactory.getInstance("DES");
                en  = Cipher.getInstance("DES");
            }
            catch (NoSuchAlgorithmException e)
            {
                e.printStackTrace();
            }
            en.init(Cipher.ENCRYPT_MODE, kfactory.generateSecret(key));
            byte[] a = en.doFinal(sdata.getBytes());
            for (int count = 0; count < a.length; count++) {  
                // Masking with 0xff reads the byte as 0–255, so -1 becomes "ff" rather than a
                // sign-extended value. Single digits are padded, so 10 gives "0a", which is
                // uppercased to "0A" below.
                int init = a[count] & 0xff;  
                String data = Integer.toHexString(init);  
                if (data.length() == 1) {  
                    buffer.append("0" + data);  
                } else {  
                    buffer.append(data);  
                }  
            }  
            return buffer.toString().toUpperCase();
        } catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
