/*
 * Computes the MD5 of a file's whole contents as an uppercase hex string and compares it with an
 * expected value. Both public checkMd5 overloads end in the File version, which calls
 * getMd5ByFile; that method streams the file into the digest and hands the result to bytes2Hex.
 */
package tinker.sample.android.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Describe:
 * 1.文件的所有字节进行MD5运算
 * 2.进行大写转换,方便理解
 */
public class Md5Utils {

    private static final String TAG = "Md5Utils";
    private static final boolean DEBUG = true;

    /**
     * 把文件转换成MD5
     * @return String
     */
    private static String getMd5ByFile(File file) {
        // Stays null if opening, reading or the MD5 lookup throws, because the exception is only
        // printed; callers get null instead of an error.
        String md5 = null;
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            // The file is read in 8 KB chunks, so it is never held in memory all at once; the loop
            // ends when read returns -1 at end of file.
            byte[] buffer = new byte[8192];
            int length = -1;
            while ((length = fin.read(buffer)) > 0){
                md5Digest.update(buffer, 0, length);
            }
            md5 = bytes2Hex(md5Digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fin != null){
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5;
    }

    /**
     * 把生成的MD5值转换成大写十六进制字符串
     * @return String
     */
    private static String bytes2Hex(byte[] bts) {
        // Each byte gives two hex chars, so a 16-byte MD5 digest yields 32 chars.
        char[] des = new char[bts.length * 2];
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        int k = 0;
        for (int i = 0; i < bts.length; i++) {
            // Takes the high nibble. >>> binds tighter than &, and the mask clears the sign bits a
            // negative byte gains when widened to int: byte -1 becomes 0xFFFFFFFF, shifts to
            // 0x0FFFFFFF and masks to 15, giving 'F'.
            des[k++] = hexDigits[bts[i] >>> 4 & 0xf];
            des[k++] = hexDigits[bts[i] & 0xf];
        }
        return new String(des);
    }

    /**
     * Description: 校验MD5值,转换成十六进制,重新读取文件生成MD5,和MD5值比较
     *
     * @return true:相同,false:不相同
     */
    public static boolean checkMd5(File file, String md5) {
        // A null or empty expected value throws an unchecked exception before any file is read.
        if (TextUtils.isEmpty(md5)) {
            throw new RuntimeException("md5 cannot be empty");
        }
        //获取文件的MD5值,转换成十六进制
        String calculatedDigest = getMd5ByFile(file);

        if (DEBUG) {
            //将计算的MD5值和传入的MD5值都写在日志里面.
            Log.d(TAG, String.format("file's md5=%s, real md5=%s", calculatedDigest, md5));
        }

        //判断计算的文件MD5值和获取的MD5值如果相同
        if (md5.equals(calculatedDigest)) {
            return true;
        }
        // Reached when the digests differ, including when the file could not be read and the
        // computed digest is null. The comparison is case-sensitive, so the expected value must be
        // uppercase hex to match.
        return false;
    }

    /**
     * Description: 校验MD5值,转换成十六进制,重新读取文件生成MD5,和MD5值比较
     *
     * @return true:相同,false:不相同
     */
    public static boolean checkMd5(String filePath, String md5) {
        File file = new File(filePath);
        return checkMd5(file, md5);
    }
}
