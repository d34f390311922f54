/*
 * Produces the "t" tokens that ServerHandler attaches to requests. sign appends a fixed suffix to
 * the text, takes the MD5 digest of the result and returns it as 32 lowercase hex characters. The
 * suffix comes from rotateChars applied to a constant on every call. signLong signs the decimal
 * form of a long. Every method is static, so the eager singleton carries no state.
 */
package se.talrinix.avatar;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class RequestSigner {

	private static RequestSigner instance = new RequestSigner();

	public static RequestSigner getInstance() {
		return instance;
	}

	private RequestSigner() {
	}

	/**
	 * The number is signed as its decimal text, so 42 is signed exactly like "42".
	 */
	public static String signLong(final long number) {
		return RequestSigner.sign(Long.toString(number));
	}

	/**
	 * Sign a string with an MD5 hash.
	 * 
	 * @param text the text to sign
	 * @return the signed string, or null if MD5 is not available
	 */
	public static String sign(final String text) {
		String result = null;
		try {

            // getBytes uses the platform default charset.
            final byte[] thedigest = MessageDigest.getInstance("MD5").digest((text + rotateChars("emjmlv|ll!t>?G")).getBytes());
            // Signum 1 reads the 16 digest bytes as unsigned, so the number is never negative.
            // toString drops leading zero digits, and the loop below pads them back to keep the
            // length at 32.
            result = new BigInteger(1, thedigest).toString(16);
            while (result.length() < 32) {
                result = "0" + result;
            }
        } catch (final NoSuchAlgorithmException e) {
            // On failure the method returns null, and callers then send null as the token.
            Log.e("md5", text, e);
        }

        return result;
	}

	/**
	 * Encrypt a string.
	 * 
	 * @param password the string to encrypt
	 * @return the encrypted string
	 */
	private static String rotateChars(final String password) {
		int atc = 0;
		String encryptPass = null;

		try {

            final byte[] pw = password.getBytes("UTF-8");
            for (int i = 0, j = pw.length; i < j; i++) {
                // Java bytes are signed, so any UTF-8 byte above 127 is negative here. Only byte
                // 31 and bytes 33 to 127 are shifted; all other bytes pass through unchanged.
                if (pw[i] == 31 || (pw[i] > 32 && pw[i] < 129)) {
                    if (pw[i] == 31) {
                        pw[i] = (byte) (pw[i] + 1);
                    }
                    // Each byte is moved to 0–95, lowered by 3 and by its index, then taken modulo
                    // 96. For example, byte 40 at index 2 gives (8-3-2)%96=3, which is stored as
                    // 35. Java's % keeps the sign of the dividend, so a negative result is lifted
                    // by 96 below.
                    atc = (((pw[i] -= 32) - 3) - i) % 96;
                    if (atc < 0) {
                        atc += 96;
                    }
                    pw[i] = (byte) (atc + 32);
                }
            }
            encryptPass = new String(pw);
        } catch (final UnsupportedEncodingException e) {
            Log.e("encrypt", "Could not encode string", e);
        }

        return encryptPass;
	}
}
