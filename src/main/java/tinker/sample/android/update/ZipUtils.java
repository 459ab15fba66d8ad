/*
 * Extracts every entry of a zip archive into a folder, skipping macOS metadata entries and any
 * entry that would resolve outside the folder, then deletes the archive. It returns the folder
 * path on success, and an empty string when the source path is empty or any exception occurs.
 */
package tinker.sample.android.update;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    private final static String MAC_IGNORE = "__MACOSX/";

    public static String unZipFile(String sourceFile, String destinationFolder) {
        if (TextUtils.isEmpty(sourceFile)) {
            return "";
        }

        try {
            File zipfile = new File(sourceFile);
            ZipFile zfile = new ZipFile(zipfile);
            // The stream only walks the entry list, while the ZipFile supplies each entry's data
            // below.
            ZipInputStream inputStream = new ZipInputStream(new FileInputStream(zipfile));
            // The trailing separator keeps a sibling such as /data/out2 from passing the prefix
            // test for /data/out.
            String destinationRoot = new File(destinationFolder).getCanonicalPath() + File.separator;
            ZipEntry zipEntry = null;
            while ((zipEntry = inputStream.getNextEntry()) != null) {
                String name = zipEntry.getName();
                //ignore MACOSX folder
                if (name != null && name.contains(MAC_IGNORE)) {
                    continue;
                }

                File f = new File(destinationFolder + File.separator + name);
                // skip entries that would be written outside the destination folder
                if (!f.getCanonicalPath().startsWith(destinationRoot)) {
                    // For example, an entry named ../x resolves to the parent of the folder and is
                    // skipped here.
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    File file = new File(destinationFolder + "/" + name);
                    file.mkdirs();
                } else {
                    //首先确保父目录是否存在 如果压缩目录与父目录不一致则会抛出 (not a directory) 异常
                    if (f.getParentFile() != null && !f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    // Data is copied in 1024-byte chunks until read returns -1.
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    FileOutputStream fos = new FileOutputStream(f);
                    InputStream in = zfile.getInputStream(zipEntry);
                    while ((len = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    in.close();
                }
            }
            //关闭流
            inputStream.close();
            zfile.close();
            // The source archive is deleted only after all entries have been processed.
            zipfile.delete();
            //返回解压目标目录
            return destinationFolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
