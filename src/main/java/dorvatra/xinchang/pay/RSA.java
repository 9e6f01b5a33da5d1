/*
 * Encrypts a string with an RSA public key. loadPublicKey turns Base64 X.509 bytes into a key, and
 * encryptByPublicKey encrypts the UTF-8 bytes block by block and returns all ciphertext as one
 * Base64 string.
 */
package dorvatra.xinchang.pay;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密：余额支付、会员卡购买的参数用服务器公钥加密后上传
 */
public class RSA {

    /**
     * 从Base64编码的X.509公钥加载公钥
     */
    public static RSAPublicKey loadPublicKey(String publicKeyStr) throws Exception {
        byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // The cast throws ClassCastException for a non-RSA key. Bad Base64 or malformed key bytes
        // make decode or generatePublic throw instead.
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(buffer));
    }

    /**
     * 公钥加密，按密钥长度分段，结果Base64编码
     */
    public static String encryptByPublicKey(String data, RSAPublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] bytes = data.getBytes("UTF-8");
        // PKCS1填充每段最多 密钥字节数-11
        int block = publicKey.getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < bytes.length; offset += block) {
            // doFinal returns the cipher to its initialized state, so one init serves every block.
            // Empty data skips the loop and yields an empty result.
            out.write(cipher.doFinal(bytes, offset, Math.min(block, bytes.length - offset)));
        }
        // NO_WRAP keeps the encoded result on a single line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
