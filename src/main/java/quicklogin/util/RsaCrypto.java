/*
 * Signs with a Base64 PKCS#8 RSA private key and encrypts with a Base64 X.509 RSA public key,
 * returning Base64 signatures and uppercase hex ciphertext. The string entry points turn text into
 * bytes, parse the key, run the JCA Signature or Cipher, then encode the output.
 */
package quicklogin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import cc.quicklogin.sdk.crypto.RsaEncoding;

/**
 * RSA 签名和加密
 */
public class RsaCrypto {

    /**
     * 签名并转 Base64 编码返回
     */
    public static String signToBase64(String content, String privateKey, RsaEncoding rsaEncoding) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        // Text is encoded with the platform default charset, UTF-8 on Android; NO_WRAP yields a
        // single line with no line breaks.
        return Base64.encodeToString(signBytes(content.getBytes(), privateKey, rsaEncoding), Base64.NO_WRAP);
    }

    /**
     * 用公钥加密并转成 16进制的 字符串
     */
    public static String encryptToHex(String content, String publicKey, String algorithm) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return toHex(encryptBytes(content.getBytes(), publicKey, algorithm));
    }

    public static String toHex(byte[] obj) {
        String output = "";
        for (int offset = 0; offset < obj.length; offset++) {
            // Masking with 0xFF turns a negative byte into 0 to 255, and single-digit results get
            // a leading zero; e.g. bytes -1 and 10 give ff and 0a, returned as FF0A. An empty
            // array returns an empty string.
            String s = Integer.toHexString(0xFF & obj[offset]);
            output += (s.length() == 1 ? "0" + s : s);
        }
        return output.toUpperCase();
    }

    public static PrivateKey parsePrivateKey(String privateKey64) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Expects Base64 of a PKCS#8-encoded key; bad key bytes make generatePrivate throw
        // InvalidKeySpecException.
        EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey64.getBytes(), Base64.NO_WRAP));
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        return privateKey;
    }


    public static byte[] signBytes(byte[] data, String privateKey64, RsaEncoding rsaEncoding) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        PrivateKey privateKey = parsePrivateKey(privateKey64);
        // The signature algorithm name comes from RsaEncoding; a name the provider lacks throws
        // NoSuchAlgorithmException.
        Signature privateSignature = Signature.getInstance(rsaEncoding.getAlgorithm());
        privateSignature.initSign(privateKey);
        privateSignature.update(data);
        return privateSignature.sign();
    }

    public static byte[] encryptBytes(byte[] data, String publicKey64, String algorithm) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        PublicKey publicKey = parsePublicKey(publicKey64);
        Cipher publicCipher = Cipher.getInstance(algorithm);
        publicCipher.init(Cipher.ENCRYPT_MODE, publicKey);

        //根据公钥，对内容分段加密
        int inputLen = data.length;
        // 最大加密字节数，超出最大字节数需要分组加密
        int MAX_ENCRYPT_BLOCK = 117;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Input is cut into blocks of at most 117 bytes, each encrypted by its own doFinal, and
        // the ciphertexts are concatenated; e.g. 250 bytes go as 117, 117 and 16 from offsets 0,
        // 117 and 234. Empty input skips the loop and returns an empty array.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = publicCipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = publicCipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count rather than incremented, giving the
            // same start positions.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }


    public static PublicKey parsePublicKey(String pkcs8) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Newlines are stripped before decoding, so a key split across lines still parses; the
        // bytes must be an X.509 SubjectPublicKeyInfo encoding.
        String publicKey64 = pkcs8.replaceAll("\\n", ""); // 去掉换行
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey64.getBytes(), Base64.NO_WRAP));
        return keyFactory.generatePublic(keySpec);
    }
}
