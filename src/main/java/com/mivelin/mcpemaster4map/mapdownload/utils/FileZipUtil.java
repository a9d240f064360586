package com.mivelin.mcpemaster4map.mapdownload.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class FileZipUtil {

    static final String TAG = "FileZipUtil";

    /**
     * 解压zip包
     *
     * @param zipName
     * @param targetDir
     * @throws IOException
     */
    public static String extractZip(String zipName, String targetDir, String charsetName)
            throws IOException {
        // Extracts every entry of zipName under targetDir and returns the first entry name seen, or
        // null for an empty archive. If the names fail to decode in charsetName, the whole archive
        // is extracted again as UTF-8.
        String firstName = null;
        ZipFile zf = new ZipFile(zipName, charsetName);
        boolean retryAsUtf8 = false;
        Enumeration<ZipEntry> e = zf.getEntries();
        while (e.hasMoreElements()) {
            ZipEntry zipEntry = e.nextElement();
            String entryName = zipEntry.getName();
            // A U+FFFD or U+04B5 in a name is taken as a sign that the charset does not fit. This
            // check is skipped once UTF-8 is in use, so the retry happens at most once. Entries
            // written before the break are written again by the retry.
            if ((entryName.indexOf("\uFFFD") > -1 || entryName.indexOf("\u04B5") > -1)
                    && !charsetName.equals("UTF-8")) {
                retryAsUtf8 = true;
                break;
            }
            if (null == firstName) {
                firstName = entryName;
            }
            String path = targetDir + "/" + entryName;
            // Rejects names that resolve outside targetDir, such as "../x". The archive is closed
            // before the throw.
            if (!isInsideDir(targetDir, path)) {
                zf.close();
                throw new IOException("Zip entry outside target directory: " + entryName);
            }

            if (zipEntry.isDirectory()) {
                File decompressDirFile = new File(path);
                if (!decompressDirFile.exists()) {
                    decompressDirFile.mkdirs();
                }
            } else {
                // The path always contains the "/" added after targetDir, so lastIndexOf never
                // returns -1 here.
                String fileDir = path.substring(0, path.lastIndexOf("/"));
                File fileDirFile = new File(fileDir);
                if (!fileDirFile.exists()) {
                    fileDirFile.mkdirs();
                }
                // Both streams are closed after each entry; on an error the archive is closed too
                // before the throw.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetDir + "/"
                        + entryName));
                        BufferedInputStream bis = new BufferedInputStream(zf.getInputStream(zipEntry))) {
                    byte[] readContent = new byte[1024];
                    int readCount = bis.read(readContent);

                    while (readCount != -1) {
                        bos.write(readContent, 0, readCount);
                        readCount = bis.read(readContent);
                    }
                } catch (IOException ex) {
                    zf.close();
                    throw ex;
                }
            }
        }
        // Closed before the recursive call, which reopens the archive.
        zf.close();
        if (retryAsUtf8) {
            return extractZip(zipName, targetDir, "UTF-8");
        }
        return firstName;
    }

    private static boolean isInsideDir(String dir, String path) throws IOException {
        String basePath = new File(dir).getCanonicalPath();
        String targetPath = new File(path).getCanonicalPath();
        // The trailing separator keeps "/a/bc" from counting as inside "/a/b".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
}
