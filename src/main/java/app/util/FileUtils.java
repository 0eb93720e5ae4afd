package app.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 确保目录存在并创建目录
     *
     * @param directory 目录
     * @return 目标目录是否真实存在
     */
    public static boolean ensureDirectory(File directory) {
        // Null gives false. An existing file at the path gives false and is left in place. mkdirs
        // also creates missing parents.
        return directory != null && (directory.exists() ? directory.isDirectory() : directory.mkdirs());
    }

    /**
     * 确保文件存在并创建文件
     *
     * @param file 文件
     * @return 目标文件是否真实存在
     */
    public static boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }

        // A bare relative name such as "a.txt" has a null parent. ensureDirectory rejects null, so
        // a null parent is skipped here and the file is created in the working directory.
        if (file.getParentFile() != null && !ensureDirectory(file.getParentFile())) {
            return false;
        }

        boolean created = false;
        try {
            // Returns false if the file appeared in the meantime. An IOException is printed and
            // also gives false.
            created = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return created;
    }

    /**
     * 将路径转换为文件对象
     */
    public static File toFile(String filePath) {
        // An empty path maps to null, which the callers below turn into a null or false result.
        return StringHelper.isEmpty(filePath) ? null : new File(filePath);
    }

    /**
     * 计算文件的MD5消息摘要
     *
     * @param file 目标文件
     * @return 文件的消息摘要
     */
    public static byte[] computeMd5(File file) {
        if (file == null) {
            return null;
        }

        byte[] digest = null;
        DigestInputStream digestInputStream = null;
        try {
            digestInputStream = new DigestInputStream(new FileInputStream(file),
                    MessageDigest.getInstance("MD5"));
            // Buffer size is 1024 * 256 = 262144 bytes.
            byte[] buffer = new byte[1024 * 256];
            // Reading through DigestInputStream feeds every byte to the digest, so the loop body
            // can stay empty.
            while (digestInputStream.read(buffer) > 0) {
            }
            // MD5 yields 16 bytes. The result is null if opening or reading the file fails.
            digest = digestInputStream.getMessageDigest().digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            IoHelper.closeQuietly(digestInputStream);
        }

        return digest;
    }

    /**
     * 计算文件MD5校验码的Hex表示
     *
     * @param file 目标文件
     * @return 文件MD5校验码的Hex表示
     */
    public static String computeMd5Hex(File file) {
        return HexHelper.toHex(computeMd5(file));
    }

    /**
     * 计算文件的MD5校验码的Hex表示
     *
     * @param filePath 目标文件的路径
     * @return 文件MD5校验码的Hex表示
     */
    public static String computeMd5HexOfPath(String filePath) {
        return computeMd5Hex(toFile(filePath));
    }

    /**
     * 读取文件中的文本内容
     *
     * @param file    目标文件
     * @param charset 字符集
     * @return 文件内容
     */
    public static String readText(File file, String charset) {
        if (file == null) {
            return null;
        }

        String text = null;
        BufferedReader reader = null;
        try {
            StringBuilder contentBuilder = new StringBuilder();
            String line;
            // An empty charset falls back to the platform default.
            reader = StringHelper.isEmpty(charset) ? new BufferedReader(new InputStreamReader(new FileInputStream(file))) :
                    new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
            while ((line = reader.readLine()) != null) {
                // Every line ending is rewritten as \r\n and the last one is then removed. For
                // example, "a\nb\n" becomes "a\r\nb\r\n" (6 chars) and then "a\r\nb". An empty
                // file gives "".
                contentBuilder.append(line).append("\r\n");
            }

            // 去掉末尾多余的换行
            if (contentBuilder.length() >= 2) {
                contentBuilder.delete(contentBuilder.length() - 2, contentBuilder.length());
            }
            text = contentBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoHelper.closeQuietly(reader);
        }

        return text;
    }

    /**
     * 写入文本到文件
     *
     * @param file   目标文件
     * @param text   写入的文本
     * @param append 是否采用追加的形式,如果为false则删除文件原有的内容.
     * @return 是否写入成功
     */
    public static boolean writeText(File file, String text, boolean append) {
        if (file == null || text == null) {
            return false;
        }

        // Creates the file and its parent directories first. A path that is a directory fails
        // here.
        if (!ensureFile(file)) {
            return false;
        }
        boolean success;
        BufferedWriter writer = null;
        try {
            // FileWriter always uses the platform default charset. There is no charset option,
            // unlike readText.
            writer = new BufferedWriter(new FileWriter(file, append));
            writer.write(text);
            success = true;
        } catch (IOException e) {
            success = false;
            e.printStackTrace();
        } finally {
            IoHelper.closeQuietly(writer);
        }

        return success;
    }

    /**
     * 写入文本到文件
     *
     * @param filePath 目标文件
     * @param text     写入的文本
     * @param append   是否采用追加的形式,如果为false则删除文件原有的内容
     * @return 是否写入成功
     */
    public static boolean writeTextToPath(String filePath, String text, boolean append) {
        return writeText(toFile(filePath), text, append);
    }
}
