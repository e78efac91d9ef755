/*
 * Encrypts and decrypts strings with AES/CBC, working with hex text. The main path derives a key
 * from the password and a random 16-byte salt through a SecretKeyFactory and writes the salt in
 * front of the ciphertext. If anything there throws, encryption falls back to a key from a
 * KeyGenerator seeded with the password bytes, with no salt. Decryption tries the salted layout
 * first and then the seeded key, and accepts a result only if TextUtils2.isValid approves it;
 * failures come back as null rather than as exceptions.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import text.TextUtils2;

public final class Crypto {
    private static String sourceText = new String("");

    /**
     * Takes every fourth character of sourceText, starting at index 0 and stopping before the last
     * character; a 10-character text yields indices 0, 4 and 8.
     */
    public static String extractKeyChars() {
        String buffer = new String();

        int i = 0;
        while (i < sourceText.length() - 1) {
            buffer += sourceText.charAt(i);
            i = i + 4;
        }

        return buffer;
    }

    /**
     * A null password or plaintext throws inside both attempts, so the method returns null.
     */
    public static String encryptAesWithPbe(String password, String plaintext) {
        try {

            final PBEKeySpec spec = Crypto.createPbeKeySpec(password);

            // convert plaintext into bytes
            byte[] pt = plaintext.getBytes();

            final SecretKeyFactory kf = SecretKeyFactory.getInstance("");
            final SecretKey key = kf.generateSecret(spec);
            // Only the derived key bytes are kept, rewrapped as an AES key for the cipher.
            final SecretKey fin = new SecretKeySpec(key.getEncoded(), "AES");

            final Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is a block of zero bytes, so decryption must use the same all-zero IV.
            c.init(Cipher.ENCRYPT_MODE, fin, new IvParameterSpec(new byte[c.getBlockSize()]));

            byte[] ct = spec.getSalt();

            // The buffer is sized to the salt length plus getOutputSize so doFinal can write right
            // after the salt; a 5-byte plaintext gives 16 + 16 = 32 bytes, or 64 hex characters.
            ByteBuffer buff = ByteBuffer.allocate(ct.length + c.getOutputSize(pt.length));
            buff.put(ct); // put salt
            c.doFinal(ByteBuffer.wrap(pt), buff);
            ct = buff.array();
            return bytesToHex(ct);

        } catch (Exception e) {
            // fall back to a key derived from the password bytes
            try {
                byte[] plainBytes = plaintext.getBytes();
                byte[] passwordBytes = password.getBytes();
                // No salt is stored on this path, so decryption has to rebuild this key from the
                // password alone through the same generateRandomAesKey call.
                byte[] aesKey = generateRandomAesKey(passwordBytes);
                byte[] cipherBytes = encryptAesCbc(aesKey, plainBytes);
                return bytesToHex(cipherBytes);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    private static PBEKeySpec createPbeKeySpec(String password)
            throws UnsupportedEncodingException, ClassNotFoundException,
            java.lang.IllegalAccessException, InstantiationException,
            NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        byte[] salt;
        // Fills a fresh 16-byte salt by calling nextBytes reflectively on a new instance of the
        // class named by the decoded string.
        Class<?> random = Class.forName(new String(StringDecoder.decode("")));
        Object r = random.newInstance();
        salt = new byte[16];
        final java.lang.reflect.Method m = random
                .getMethod(
                        "nextBytes",
                        salt.getClass());
        m.setAccessible(true);
        m.invoke(r, salt);

        // The salt is stored in clear text in front of the ciphertext
        final PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt,
                10, 128); // 16-byte salt, 10 iterations, 128-bit key length
        return spec;
    }

    /**
     * Builds a 128-bit AES key from a KeyGenerator initialized with a random source that is
     * obtained reflectively and seeded with the password bytes.
     */
    private static byte[] generateRandomAesKey(byte[] password)
            throws UnsupportedEncodingException, ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException,
            java.lang.reflect.InvocationTargetException,
            NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");

        Class<?> random = Class.forName(new String(StringDecoder.decode("")));
        java.lang.reflect.Method m1 = random.getMethod("getInstance", String.class, String.class);
        Object r = m1.invoke(null, "", "Crypto");

        byte[] passwordBytes = password;
        final java.lang.reflect.Method m = random.getMethod("setSeed", passwordBytes.getClass());
        m.setAccessible(true);
        m.invoke(r, passwordBytes);

        // getMethod needs exact parameter types, so the reflected class must be exactly the
        // declared second parameter type of a KeyGenerator.init overload, or this throws.
        java.lang.reflect.Method init = KeyGenerator.class.getMethod("init", int.class, random);
        init.invoke(kgen, 128, r);

        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    /**
     * Any failure is swallowed and returned as null; the encryption fallback then passes null to
     * bytesToHex, which yields an empty string.
     */
    private static byte[] encryptAesCbc(byte[] raw, byte[] clear) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] encrypted = cipher.doFinal(clear);
            return encrypted;
        } catch (Throwable e) {
            // fall through and report failure as null
        }

        return null;
    }

    public static String decryptAesWithPbe(String password, String encoded) {
        try {
            // This spec supplies only the password, because the salt actually used is read from
            // the input.
            final PBEKeySpec spec = createPbeKeySpec(password);

            final byte[] ct = hexToBytes(encoded);
            byte[] pt;
            // An input of 16 bytes or fewer (32 hex characters or fewer) has no room for
            // ciphertext after the salt, so it goes straight to the fallback.
            if (ct.length <= 16) {
                pt = null;
            } else {
                // the first 16 bytes hold the salt
                final PBEKeySpec dspec = new PBEKeySpec(spec.getPassword(),
                        java.util.Arrays.copyOf(ct, 16), 10, 128);
                final SecretKeyFactory kf = SecretKeyFactory.getInstance("");
                final SecretKey key = kf.generateSecret(dspec);
                final SecretKey fin = new SecretKeySpec(key.getEncoded(), "AES");

                final Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, fin, new IvParameterSpec(new byte[c.getBlockSize()]));
                // Decrypts from byte 16 onward; 64 hex characters give 32 bytes, of which 16 are
                // salt and 16 are ciphertext.
                pt = c.doFinal(ct, 16, ct.length - 16);
            }

            if (pt == null) throw new Exception();

            String result = new String(pt);
            // Text that decrypts without error but fails the validity check is treated as a
            // failure, so the fallback still gets a chance.
            if (!TextUtils2.isValid(result)) {
                throw new Exception();
            }
            return result;
        } catch (Exception e) {
            // try the fallback key below
        }

        try {
            byte[] passwordBytes = password.getBytes();
            byte[] aesKey = generateRandomAesKey(passwordBytes);

            // Here the whole input is ciphertext, matching the unsalted fallback output of
            // encryptAesWithPbe.
            byte[] cipherBytes = hexToBytes(encoded);
            SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] decrypted = cipher.doFinal(cipherBytes);
            String result = new String(decrypted);
            // Text that fails the validity check falls through to null.
            if (TextUtils2.isValid(result)) {
                return result;
            }
        } catch (Exception e2) {
            // report failure as null
        }

        return null;
    }

    private static String bytesToHex(byte[] bytes) {
        // Null gives an empty string, the same result as an empty array.
        if (bytes == null) return "";

        StringBuffer sb = new StringBuffer(bytes.length * 2);

        char[] HEX_CHAR_TABLE = {
                '0', '1', '2', '3',
                '4', '5', '6', '7',
                '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'
        };

        for (int i = 0; i < bytes.length; i++) {
            final byte b = bytes[i];
            // Masking after the shift removes sign extension: byte 0xAB is -85, (b >> 4) & 0x0f is
            // 10, and the output is 'A' then 'B'.
            sb.append(HEX_CHAR_TABLE[(b >> 4) & 0x0f]);
            sb.append(HEX_CHAR_TABLE[b & 0x0f]);
        }
        return sb.toString();
    }

    private static byte[] hexToBytes(String hex)
    {
        // Length is halved and rounded down, so an odd trailing character is ignored.
        int len = hex.length()/2;
        byte[] bytes = new byte[len];
        for(int i = 0; i < len; i ++)
        {
            // Either case of hex digit parses, and non-hex characters throw NumberFormatException,
            // which the decrypt paths catch; values above 127 wrap through byteValue, so "FF"
            // (255) becomes -1.
            bytes[i] = Integer.valueOf(hex.substring(2*i, 2*i+2), 16).byteValue();
        }
        return bytes;
    }

}
