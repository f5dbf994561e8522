/*
 * Two static helpers for log handling: one reports whether external storage is in the mounted
 * state, and one packs a list of files into a single zip archive at a given path. zipFiles skips
 * null or missing files and streams each remaining file into its own entry in 1024-byte chunks. On
 * any exception it deletes the partly written archive, and the finally block closes whatever
 * streams are still open.
 */
package com.mivaro.sn_logreport.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * ClassName:FileUtil
 * Description:文件工具类
 */

public class FileUtil {

    /**
     * 判断SDCARD是否存在
     *
     * @return 当有外部存储并且可读写，则返回True，否则返回False
     */
    public static boolean isSdCardMounted() {
        // A read-only mount reports a different state string from MEDIA_MOUNTED, so it returns
        // false here.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 将多个文件压缩为zip格式文件，并指定输出文件路径和文件名
     *
     * @param files       将要被压缩的文件列表
     * @param zipFilePath 指定压缩文件输出的路径和文件名，如："/sdcard/log/log.zip"
     */
    public static void zipFiles(List<File> files, String zipFilePath) {
        // 如果要压缩的文件列表为空，则直接返回
        if (files == null || files.isEmpty()) {
            // No archive is created for a null or empty list, so the caller cannot assume a file
            // exists at zipFilePath afterwards.
            return;
        }

        // 创建zip文件输出流对象
        ZipOutputStream zipOutputStream = null;

        // 创建文件输入流对象
        FileInputStream fileInputStream = null;
        try {
            // Creates or truncates the target. If the parent directory is missing this throws, and
            // because zipOutputStream is still null nothing is deleted.
            zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFilePath));
            // 创建每次写入的字节数为1024的字节数组
            byte[] bs = new byte[1024];

            // 循环文件列表，依次将每个文件写入zip输出流中
            for (File file : files) {
                // Missing files are skipped without notice. If every file is skipped, an archive
                // with no entries is still written.
                if (file == null || !file.exists()) {
                    continue;
                }
                fileInputStream = new FileInputStream(file);
                // Entries use only the bare file name, so directories are flattened. A second file
                // with the same name makes putNextEntry throw, and the archive is deleted.
                ZipEntry zipEntry = new ZipEntry(file.getName());
                zipOutputStream.putNextEntry(zipEntry);

                int length = 0;
                // read returns -1 at end of file, which ends the loop. Each chunk copies only the
                // bytes actually read.
                while ((length = fileInputStream.read(bs)) > 0) {
                    zipOutputStream.write(bs, 0, length);
                }
                zipOutputStream.closeEntry();
                // Each input is closed before the next one is opened. If a copy fails partway
                // through, the finally block closes the stream that is still open.
                fileInputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 压缩失败时删除不完整的zip文件，避免被当作完整文件使用
            if (zipOutputStream != null) {
                // The archive is deleted only if its output stream was opened, meaning the file
                // was actually created by this call.
                new File(zipFilePath).delete();
            }
        } finally {
            try {
                if (zipOutputStream != null) {
                    zipOutputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
