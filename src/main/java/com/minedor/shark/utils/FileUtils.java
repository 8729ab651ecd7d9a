/*
 * Static helpers for file work: readable size text, reading text files whole or by line in a given
 * charset, writing strings, line lists or streams after creating parent directories, and recursive
 * delete and size. Read and write failures are rethrown as RuntimeException wrapping the
 * IOException, so a null return from the readers means only that the path was not a regular file.
 * The path helpers are string operations on the platform separator and do not touch the disk.
 */
package com.minedor.shark.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件处理相关的工具类
 *
 */
public class FileUtils {

    /** 文件的扩展名的分隔符 **/
    public static final String EXTENSION_SEPARATOR = ".";

    /** 1个字节 **/
    public static final long BYTE = 1;
    /** 1千字节 **/
    public static final long KB = BYTE * 1024;
    /** 1兆 **/
    public static final long MB = KB * 1024;
    /** 1吉字节（G） */
    public static final long GB = MB * 1024;

    private static final int BUFFER_SIZE = 8192;

    /**
     * 将文件大小转换为具有单位的有效显示文件大小。
     *
     * @param fileSize 文件长度，单位为byte
     * @return 文件大小的有效显示
     */
    public static String formatFileSize(long fileSize) {
        // Below 1024 the raw byte count is shown with no decimals, so 500 gives 500B. Negative
        // values also land in this branch.
        StringBuilder sb = new StringBuilder();

        if (fileSize < KB) { // 不到1KB，以byte为单位表示
            sb.append(fileSize).append("B");
            return sb.toString();
        }

        double size;
        String units;
        // The unit is chosen by the first bound not yet reached. For example, 1536 bytes is under
        // MB, so it becomes 1536/1024 = 1.5 and prints 1.50KB. Anything of 1 GB or more stays in
        // GB, since there is no larger unit.
        if (fileSize < MB) { // 不到1M
            size = divideToDouble(fileSize, KB);
            units = "KB";
        } else if (fileSize < GB) { // 不到1G
            size = divideToDouble(fileSize, MB);
            units = "MB";
        } else { // 超过1GB
            size = divideToDouble(fileSize, GB);
            units = "GB";
        }

        sb.append(formatTwoDecimals(size)).append(units);

        return sb.toString();
    }

    /**
     * 获取有效的两位小数显示
     *
     * @param input 原始数字
     * @return 两位小数显示
     */
    public static String formatTwoDecimals(double input) {
        // String.format without a Locale uses the default locale, so the decimal separator may be
        // a comma. For example, 1.5 prints as 1.50.
        return String.format("%.2f", input);
    }

    /**
     * 无舍入的数字除法操作
     *
     * @param a 分子
     * @param b 分母
     * @return a / b 的结果，精确到小数点后直到用完每个double型数字所能表达的精度
     */
    public static double divideToDouble(long a, long b) {
        // Casting the numerator first forces floating-point division; integer division would turn
        // 1536/1024 into 1. A zero divisor gives Infinity or NaN rather than an exception.
        return (double) a / b;
    }

    /**
     * 获取指定文件指定字符集的内容
     *
     * @param filePathAndName 文件路径及名称
     * @param charSet 字符集编码
     * @return 读取失败时为null
     */
    public static StringBuilder readFileText(String filePathAndName, String charSet){
        File file = new File(filePathAndName);
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder("");
        // Anything that is not an existing regular file, including a directory or a missing path,
        // skips reading and returns null.
        if (file != null && file.isFile()) {
            try {
                // An unknown charset name surfaces as UnsupportedEncodingException, which is an
                // IOException, and so becomes the RuntimeException below.
                InputStreamReader read = new InputStreamReader(new FileInputStream(file), charSet);// 考虑到编码格式
                reader = new BufferedReader(read);
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips each terminator, and \r\n is written before a line only when
                    // the builder already holds text. Lines are therefore rejoined with \r\n
                    // breaks and no trailing break.
                    if (!sb.toString().equals("")) {
                        sb.append("\r\n");
                    }
                    sb.append(line);
                }
                reader.close();
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                // The try block may already have closed the reader, and closing a closed
                // BufferedReader again has no effect. This pass matters only when reading threw.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        throw new RuntimeException("IOException occurred. ", e1);
                    }
                }
            }

        } else {
            sb = null;
        }
        return sb;
    }

    /**
     * 将字符串写入到文本文件中
     *
     * @param filePath 文件完成路径
     * @param content 写入的内容
     * @param append 是否追加
     * @return 是否写入成功
     */
    public static boolean writeFileText(String filePath, String content, boolean append) {
        boolean writeOk = false;
        // Content that StringUtil.isEmpty accepts returns false without creating the file or its
        // directories.
        if (!StringUtil.isEmpty(content)) {
            FileWriter fileWriter = null;
            try {
                // The result of creating directories is ignored. If the parent still does not
                // exist, the FileWriter constructor throws and the error is rethrown.
                createParentDirs(filePath);
                // FileWriter encodes with the platform default charset, while the readers take an
                // explicit one. With append false, an existing file is truncated.
                fileWriter = new FileWriter(filePath, append);
                fileWriter.write(content);
                fileWriter.close();
                // writeOk becomes true only after close succeeds, so a failure while closing
                // surfaces as an exception rather than a false return.
                writeOk = true;
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e1) {
                        throw new RuntimeException("IOException occurred. ", e1);
                    }
                }
            }
        }
        return writeOk;
    }

    /**
     * 写入页面，以行为单位
     *
     * @param filePath 文件完整路径
     * @param lines 字符串行，不需要包括换行符
     * @param append 从原文件内容往后追加
     * @return 是否写入成功
     */
    public static boolean writeFileLines(String filePath, List<String> lines, boolean append) {
        boolean writeOk = false;
        // A null or empty list returns false and leaves the disk untouched.
        if (lines != null && lines.size() != 0) {
            FileWriter fileWriter = null;
            try {
                createParentDirs(filePath);
                fileWriter = new FileWriter(filePath, append);
                int i = 0;
                for (String line : lines) {
                    // Separators go between lines only, so ["a", "b"] writes a\r\nb with no
                    // trailing break. When appending to a file that lacks a final break, the first
                    // new line joins its last line.
                    if (i++ > 0) {
                        fileWriter.write("\r\n"); // 非第一行:在写一行前换行
                    }
                    fileWriter.write(line);
                }
                fileWriter.close();
                writeOk = true;
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e1) {
                        throw new RuntimeException("IOException occurred. ", e1);
                    }
                }
            }
        }
        return writeOk;
    }

    /**
     * 将字符串写入到文本文件中 ===> 对writeFileText的封装（不追加写）
     *
     * @param filePath 文件完成路径
     * @param content 写入的内容
     * @return 是否写入成功
     */
    public static boolean overwriteFileText(String filePath, String content) {
        return writeFileText(filePath, content, false);
    }

    /**
     * 将字符串列表按行写入到文本文件中 ===> 对writeFileLines的封装（不追加写）
     *
     * @param filePath 文件完整路径
     * @param lines 字符串行，不需要包括换行符
     * @return 是否写入成功
     */
    public static boolean writeFileLines(String filePath, List<String> lines) {
        return writeFileLines(filePath, lines, false);
    }

    /**
     * 写文件
     *
     * @param filePathAndName
     *            文件完整路径
     * @param inputStream
     *            输入流
     * @return 是否写入成功.
     */
    public static boolean writeFileStream(String filePathAndName, InputStream inputStream) {
        return writeFileStream(filePathAndName, inputStream, false);
    }

    /**
     * 写文件
     *
     * @param filePathAndName
     *            文件完整路径
     * @param inputStream
     *            输入流
     * @return 是否写入成功.
     */
    public static boolean writeFileStream(String filePathAndName, InputStream inputStream, boolean appendMode) {
        return writeFileStream(filePathAndName != null ? new File(filePathAndName) : null, inputStream, appendMode);
    }

    /**
     * 写文件
     *
     * @param file file
     * @param inputStream
     *            输入流
     * @return 是否写入成功
     */
    public static boolean writeFileStream(File file, InputStream inputStream) {
        return writeFileStream(file, inputStream, false);
    }

    /**
     * 写文件
     *
     * @param file file
     * @param inputStream
     *            输入流
     * @param append 是否追加
     * @return 是否写入成功
     */
    public static boolean writeFileStream(File file, InputStream inputStream, boolean append) {
        OutputStream os = null;
        try {
            // Parent directories are created first, but the result is not checked, so a failure
            // shows up when FileOutputStream throws.
            createParentDirs(file.getAbsolutePath());
            os = new FileOutputStream(file, append);
            // Copies in 1024-byte chunks until read returns -1, consuming the caller's stream to
            // its end.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                // The input stream is closed whether or not the output could be opened.
                inputStream.close();
            } catch (IOException e1) {
                throw new RuntimeException("IOException occurred. ", e1);
            }
        }
        // Success is reported only by returning; every failure throws, so this never returns
        // false.
        return true;
    }

    /**
     * 复制文件
     *
     * @param sourceFilePath 源文件的完全路径
     * @param desFilePath 目标文件的完全路径
     * @return 是否复制成功
     */
    public static boolean copyFile(String sourceFilePath, String desFilePath) {
        FileInputStream fis;
        try {
            // A missing source throws before anything is written at the destination.
            fis = new FileInputStream(sourceFilePath);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }
        // The destination is overwritten, and writeFileStream closes fis in its finally block.
        return writeFileStream(desFilePath, fis);
    }

    /**
     * 获取指定文件指定字符集的内容，按行切分读取结果
     *
     * @param filePathAndName 文件路径及名称
     * @param charSet 字符集编码
     * @return 读取结果按行切分的列表，加载失败时为null
     */
    public static List<String> readFileLines(String filePathAndName, String charSet) {
        File file = new File(filePathAndName);
        BufferedReader reader = null;
        List<String> lines = new ArrayList<String>();
        // Returns null for a missing path or a directory, and an empty list for an empty file.
        if (file != null && file.isFile()) {
            try {
                InputStreamReader read = new InputStreamReader(new FileInputStream(file), charSet);// 考虑到编码格式
                reader = new BufferedReader(read);
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each entry lacks its terminator, so \n, \r and \r\n endings all read the
                    // same.
                    lines.add(line);
                }
                reader.close();
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        throw new RuntimeException("IOException occurred. ", e1);
                    }
                }
            }

        } else {
            lines = null;
        }
        return lines;
    }

    /**
     * 从文件路径中提取不含扩展名的文件名
     *
     * @param filePath 文件路径
     * @return 文件名，如传入“/mnt/sdcard/package-name/test.txt”将返回“test” <br/>
     * 假定路径使用系统默认分隔符分割
     */
    public static String getFileNameWithoutExtension(String filePath) {
        // Paths that StringUtil.isEmpty accepts are returned as given.
        if (StringUtil.isEmpty(filePath)) {
            return filePath;
        }

        // 判断最后一个点的位置
        int extenPosi = filePath.lastIndexOf(EXTENSION_SEPARATOR);
        // 判断最后一个路径分隔符的位置
        int filePosi = filePath.lastIndexOf(File.separator);

        // With no separator, the whole string is the name, and only the last dot counts, so
        // archive.tar.gz yields archive.tar.
        if (filePosi == -1) { // 没有路径文件分隔符
            // 如果没有扩展名分隔符，则不需要切分；有扩展名分隔符的需要切分
            return (extenPosi == -1 ? filePath : filePath.substring(0, extenPosi));
        }
        // 有路径分隔符
        if (extenPosi == -1) {
            // 没有扩展名分割符
            return filePath.substring(filePosi + 1);
        }
        // 扩展名分隔符在最后一个路径分隔符之后
        if (filePosi < extenPosi) {
            // For /home/.bashrc the dot directly follows the separator, so the result is empty.
            // For /a/b.c/readme the dot lies before the separator, so this branch is skipped and
            // readme is returned.
            return filePath.substring(filePosi + 1, extenPosi);
        }

        // 有扩展名分割符，但它位于目录名中
        return filePath.substring(filePosi + 1);
    }

    /**
     * 获取文件名字（包含后缀名）
     *
     * @param filePath 文件路径
     * @return 文件名
     */
    public static String getFileName(String filePath) {
        if (StringUtil.isEmpty(filePath)) {
            return filePath;
        }

        // 判断最后一个文件路径分隔符的位置
        int filePosi = filePath.lastIndexOf(File.separator);
        // A path ending in a separator, such as dir/, yields an empty name.
        if (filePosi == -1) {
            return filePath;
        } else {
            return filePath.substring(filePosi + 1);
        }
    }

    /**
     * 获取文件路径的父目录
     *
     * @param filePath 文件路径
     * @return 父目录
     */
    public static String getParentPath(String filePath) {
        if (StringUtil.isEmpty(filePath)) {
            return filePath;
        }

        // 判断最后一个文件路径分隔符的位置
        int filePosi = filePath.lastIndexOf(File.separator);
        // A bare name has no parent and gives an empty string. A root-level path like /x also
        // gives an empty string, since the part before index 0 is empty.
        if (filePosi == -1) {
            return "";
        } else {
            return filePath.substring(0, filePosi);
        }
    }

    /**
     * 从文件名中获得扩展名.
     *
     * @param filePath the file path
     * @return the file extension
     */
    public static String getFileExtension(String filePath) {
        // Unlike the other path helpers, this tests isBlank, so a whitespace-only path is also
        // returned as given.
        if (StringUtil.isBlank(filePath)) {
            return filePath;
        }
        int extPosition = filePath.lastIndexOf(EXTENSION_SEPARATOR);
        int filePosition = filePath.lastIndexOf(File.separator);
        if (extPosition == -1) {
            return "";
        }
        // A dot before the last separator belongs to a directory, so /a.b/c gives an empty
        // extension. x. also gives an empty extension, and x.txt gives txt.
        return filePosition >= extPosition ? "" : filePath.substring(extPosition + 1);
    }

    /**
     * 根据文件路径，创建"父目录".
     *
     * @param filePath 文件路径
     * @return 创建后目录是否存在
     */
    public static boolean createParentDirs(String filePath) {
        boolean flag = false;
        String parentPath = getParentPath(filePath);
        // An empty parent, as for a bare name or a root-level path, returns false without creating
        // anything.
        if (StringUtil.isEmpty(parentPath)) {
            return flag;
        } else {
            File parentFile = new File(parentPath);
            if (parentFile.exists() && parentFile.isDirectory()) { // 父目录已存在
                return true;
            } else { // 创建父目录
                // mkdirs returns false if creation fails or a regular file already occupies that
                // path, so true here means the directories were just made.
                flag = parentFile.mkdirs(); // mkdir()无法创建多层目录
            }
        }
        return flag;
    }

    /**
     * 根据文件路径，创建"父目录".
     *
     * @param filePath 文件路径
     * @return 创建后目录是否存在
     */
    public static boolean ensureParentDirs(String filePath) {
        return createParentDirs(filePath);
    }

    /**
     * 判断给定路径指向的文件是否为文件。
     *
     * @param filePath 文件路径
     * @return 是否为文件
     */
    public static boolean isFile(String filePath) {
        boolean flag = false;
        if (!StringUtil.isBlank(filePath)) {
            File f = new File(filePath);
            flag = f.exists() && f.isFile();
        }
        return flag;
    }

    /**
     * 判断给定路径指向的文件是否为目录。
     *
     * @param dirPath 文件路径
     * @return 是否为目录
     */
    public static boolean isDirectory(String dirPath) {
        boolean flag = false;
        if (!StringUtil.isBlank(dirPath)) {
            File f = new File(dirPath);
            flag = f.exists() && f.isDirectory();
        }
        return flag;
    }

    /**
     * 删除"待删除文件"或"待删除目录".<br/>
     * 自动检测path为文件或目录，文件或目录不存在时返回true
     * 注意：本方法将递归删除目录及目录内的文件 <br/>
     *
     * @param pathName 目录路径
     * @return 成功为true，失败为false
     */
    public static boolean deleteRecursively(String pathName) {
        boolean result = true;
        // A blank path does nothing and still reports true, as does a path that does not exist.
        if (!StringUtil.isBlank(pathName)) {
            File file = new File(pathName);
            if (!file.exists()) { // 文件或目录不存在
                result = true;
            } else if (file.isFile()) { // 是否文件
                result = file.delete();
            } else if (file.isDirectory()) { // 是否目录
                // 先删除子目录及文件
                File[] files = file.listFiles();
                // The delete results of child files are not kept. If any child survives, the
                // directory stays non-empty, so the final delete fails and reports false.
                for (File subFile : files) {
                    if (subFile.isFile()) {
                        subFile.delete();
                    } else if (subFile.isDirectory()) {
                        deleteRecursively(subFile.getAbsolutePath());
                    }
                }
                result = file.delete();
            } else {
                // Reached when the path exists but is neither a regular file nor a directory.
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取文件夹大小
     *
     * @param file
     *            文件夹
     * @return 文件夹大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // A missing path gives 0. Subdirectories add their own recursive totals and files add
        // their byte length, so the total counts file content only.
        if (file.exists()) {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        }
        return size;
    }

    /**
     * 判断 SD 卡是被挂载
     *
     * @return true 为已挂载，false 为没有挂载。
     */
    public static boolean isSdCardMounted() {
        // Only the read-write MEDIA_MOUNTED state counts; a read-only mount returns false.
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }
}
