/*
 * Produces digest strings. getMD5 hashes a string with MD5 and writes each digest byte as a signed
 * decimal number. getFileMd5Message reads a file in chunks into a SHA-256 digest and writes it as
 * lowercase hex. Both return a fallback string instead of throwing when hashing cannot run.
 */
package com.dordavia.dldd.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * message.getBytes() uses the platform default charset. A null message throws
     * NullPointerException, which is not caught.
     */
    public static String getMD5(String message) {
        String md5str = "";
        try {
            //1 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            //2 将消息变成byte数组
            byte[] input = message.getBytes();
            //3 计算后获得字节数组,这就是那128位了
            byte[] buff = md.digest(input);
            //4 把数组每一字节按十进制数值依次连成字符串
            md5str = getString(buff);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // The caller receives this literal text in place of a digest when MD5 is unavailable.
            return "NoSuchAlgorithmException";
        }
        return md5str;
    }


    /**
     * Bytes are signed, so each one appends a value from -128 to 127 with no separator or padding.
     * For example, bytes {-1, 10} give "-110", and output length varies.
     */
    private static String getString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(b[i]);
        }
        return sb.toString();
    }


    /**
     * Returns the 64-character hex SHA-256 of the file's contents. A missing file or any read
     * error leaves digestArray null, and the method returns "".
     */
    public static String getFileMd5Message(String filePath) {
        String value = "";
        FileInputStream in;
        byte[] digestArray = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // 获取文件对象
            File file = new File(filePath);
            // 文件存在时
            if (file != null && file.exists()) {
                // 通过文件的输入流来读取文件
                in = new FileInputStream(file);
                byte[] buffer = new byte[1025];
                int len;
                // Reads up to 1025 bytes per pass and feeds only the len bytes actually read into
                // the digest.
                while ((len = in.read(buffer, 0, 1025)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
                digestArray = digest.digest();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (digestArray != null) {
            StringBuffer hexValue = new StringBuffer();
            for (byte aDigestArray : digestArray) {
                // Masking with 0xff turns a signed byte into 0 to 255. Values under 16 get a
                // leading "0", so each byte takes exactly two hex characters. For example, 10
                // becomes "0a".
                int val = ((int) aDigestArray) & 0xff; // 将byte转换为int
                if (val < 16) {
                    hexValue.append("0"); // 长度不够时补位
                }
                hexValue.append(Integer.toHexString(val));
            }
            value = hexValue.toString();
        }
        return value;
    }

}
