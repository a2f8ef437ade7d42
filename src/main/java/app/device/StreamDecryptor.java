/*
 * Decrypts an input stream into a byte buffer using a key derived from a password. The password is
 * the Base64-decoded cipherKey text followed by a seed string. A SecretKeyFactory turns the
 * password and salt into 256 bits of key material, which becomes a SecretKeySpec for a Cipher
 * initialized in decrypt mode with a fixed IV. The algorithm and transformation names are decoded
 * at run time.
 */
package app.device;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class StreamDecryptor {
        private final static String cipherKey = StringDecoder.decode(new byte[] {});

        public static void decryptStream(@NonNull final InputStream encryptedStream,
                                         @NonNull final ByteArrayOutputStream outputStream)
                throws Exception {
                // Flag 0 is Base64.DEFAULT, and the decoded bytes become a String in the platform
                // charset, which is UTF-8 on Android.
                final byte[] keyBytes = Base64.decode(cipherKey.getBytes(), 0);

                final String userCode = new String(keyBytes);

                byte[] seedBytes = Base64.decode("".getBytes(), 0);

                final String seedData = new String(seedBytes);

                final byte[] saltBytes = Base64.decode("".getBytes(), 0);

                final String staticSalt = new String(saltBytes);

                final byte[] ivBytes = Base64.decode("".getBytes(), 0);
                // Setup decryption params
                final IvParameterSpec ivParamsSpec = new IvParameterSpec(ivBytes);

                // Build password
                final String password = userCode + seedData;

                // Derive secret
                //noinspection SpellCheckingInspection
                final String keyFactoryAlgorithm = StringDecoder.decode(new byte[]{});

                final SecretKeyFactory factory =
                        SecretKeyFactory.getInstance(keyFactoryAlgorithm);

                // The key is derived with 16 iterations and a requested length of 256 bits; the
                // salt is staticSalt's bytes in the default charset.
                final PBEKeySpec spec = new PBEKeySpec(password
                        .toCharArray(), staticSalt.getBytes(), 16, 256);

                final SecretKey pbeSecrete = factory.generateSecret(spec);

                // Build the cipher key
                final SecretKeySpec secretKey = new SecretKeySpec(pbeSecrete.getEncoded(),
                        StringDecoder.decode(new byte[]{}));

                //noinspection SpellCheckingInspection
                final String cipherTransformation =
                        StringDecoder.decode(new byte[] {});

                // Setup decryptor
                final Cipher cipher = Cipher.getInstance(cipherTransformation);

                // An unknown algorithm, a key size that does not fit, or a wrong IV length makes
                // key derivation or init throw out of decryptStream before any input is read.
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParamsSpec);

                // Input is read 64 bytes at a time. update may hold back a partial block and
                // return null or an empty array, which is why its result is checked.
                final byte[] buffer = new byte[64];

                int read;
                byte[] blockData;
                while ((read = encryptedStream.read(buffer)) != -1) {
                        blockData = cipher.update(buffer, 0, read);
                        if (blockData != null) {
                                outputStream.write(blockData);
                        }
                }
                // doFinal emits the bytes the cipher held back and, in padded modes, checks and
                // removes the padding; without it the end of the plaintext would be lost. The
                // input stream is left open for the caller.
                blockData = cipher.doFinal();
                if (blockData != null) {
                        outputStream.write(blockData);
                }
        }
}
