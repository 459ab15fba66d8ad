package braradex.wrapper.utils;

import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * hwmhttp系统-io流工具类
 */
public class IOUtil {

    private static final String TAG = IOUtil.class.getSimpleName();

    /**
     * Buffer size in bytes for both the read loop and the copy loop.
     */
    private static final int LENGTH_BYTE = 8192;

    /**
     * 读取文件内容
     *
     * @param filePath 文件路径
     * @return 文件内容
     */
    public static String read(String filePath) {
        return read(new File(filePath));
    }

    /**
     * 读取文件内容
     *
     * @param file 文件
     * @return 文件内容
     */
    public static String read(File file) {
        try {
            if (!isFile(file)) {
                return null;
            }
            //读取文件
            return read(new FileInputStream(file));
        } catch (FileNotFoundException fnf) {
            HCLog.e(TAG, "FileNotFoundException error: " + fnf.toString());
            return null;
        }
    }

    /**
     * 读取输入流内容
     *
     * @param in 输入流
     * @return 读取到的内容
     */
    public static String read(InputStream in) {
        if (in == null) {
            close(in);
            return null;
        }
        try {
            int len = -1;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[LENGTH_BYTE];
            while ((len = in.read(b)) != -1) {
                bos.write(b, 0, len);
            }
            return bos.toString();
        } catch (IOException e) {
            HCLog.e(TAG, "[read]: " + e.toString());
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 输入流写入文件中
     *
     * @param in   输入流
     * @param path 文件绝对路径
     * @return boolean true 成功 false 失败
     * @throws IOException io异常
     */
    public static boolean write(InputStream in, String path) throws IOException {
        return write(in, path, false);
    }

    /**
     * 输入流写入文件中
     *
     * @param in     输入流
     * @param path   文件绝对路径
     * @param append 是否追加写入
     * @return boolean true 成功 false 失败
     * @throws IOException io异常
     */
    public static boolean write(InputStream in, String path, boolean append) throws IOException {
        // A null or empty path returns false without reading or closing the stream.
        return !TextUtils.isEmpty(path) && write(in, new File(path), append);

    }

    /**
     * 输入流写入文件中
     *
     * @param in   输入流
     * @param file 文件
     * @return boolean true 成功 false 失败
     * @throws IOException io异常
     */
    public static boolean write(InputStream in, File file) throws IOException {
        return write(in, file, false);
    }

    /**
     * 输入流写入文件中
     *
     * @param in     输入流
     * @param file   文件
     * @param append 是否追加写入
     * @return boolean true 成功 false 失败
     * @throws IOException io异常
     */
    public static boolean write(InputStream in, File file, boolean append) throws IOException {
        // Returns false, leaving the stream open, when file is null or its missing parent
        // directories cannot be created.
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (!parent.exists() && !parent.mkdirs()) {
            return false;
        }

        // Copying overwrites the file unless append is true. write(in, out) also closes out, so
        // out is closed twice, and a second close on FileOutputStream has no effect.
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            return write(in, out);
        }
    }

    /**
     * 输入流写入到输出流中
     *
     * @param in  输入流
     * @param out 输出流
     * @return boolean true 成功 false 失败
     * @throws IOException io异常
     */
    public static boolean write(InputStream in, OutputStream out) throws IOException {
        // If either stream is null, returns false without closing the other one.
        if (in == null || out == null) {
            return false;
        }
        // Both streams are closed even when a read or write throws. The IOException still reaches
        // the caller, so once copying starts the result is true or an exception, never false.
        try {
            byte[] b = new byte[LENGTH_BYTE];
            int len = 0;
            while ((len = in.read(b, 0, LENGTH_BYTE)) != -1) {
                out.write(b, 0, len);
            }
            return true;
        } finally {
            close(in, out);
        }
    }

    /**
     * 判断文件是否存在 并且是文件
     *
     * @param file 文件
     * @return boolean
     */
    private static boolean isFile(File file) {
        return file.exists() && file.isFile();
    }

    /**
     * 关闭IO流
     *
     * @param closeables 关闭IO流
     */
    public static void close(Closeable... closeables) {
        // A null or empty array does nothing, and null elements are skipped. Each close failure is
        // only logged, so the remaining streams are still closed.
        if (closeables == null || closeables.length == 0) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ioe) {
                HCLog.e(TAG, "IOException error: " + ioe.toString());
            }
        }
    }

    /**
     * load 加载吊销列表对象
     *
     * @param path 吊销列表在本地存储路径
     * @return X509CRL 吊销列表对象
     */
    public static X509CRL loadX509CRL(String path) {
        // Returns null when the file is missing, unreadable or not a parseable CRL.
        File file = new File(path);
        if (file.exists() && file.canRead()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                X509CRL crl = (X509CRL)cf.generateCRL(fis);
                return crl;
            } catch (IOException | CertificateException | CRLException ex) {
                HCLog.e(TAG, "loadX509CRL exception " + ex.getMessage());
            }
        } else {
            HCLog.i(TAG, "file not exist or readable " + path);
        }
        return null;
    }


    /**
     * 下载文件
     *
     * @param urlStr        请求地址
     * @param outputPath    文件路径
     * @param mOkHttpClient okhttp 客户端
     * @throws IOException io异常
     */
    public static void downLoad(String urlStr, String outputPath, OkHttpClient mOkHttpClient) throws IOException {
        // The body stream is closed by write once copying runs. The target file is overwritten,
        // not appended.
        final Request request = new Request.Builder().url(urlStr).build();
        Call call = mOkHttpClient.newCall(request);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response code " + response.code());
            }
            write(response.body().byteStream(), outputPath);
        }
    }
}
