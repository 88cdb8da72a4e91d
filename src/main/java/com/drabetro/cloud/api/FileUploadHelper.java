/*
 * Sends one local file to the CMS with CTMediaCloudRequest.uploadFile and turns the subscriber's
 * answer into UploadListener calls. Progress is never reported during the transfer. On success the
 * listener gets one onProgress with total and current both equal to the file's length and
 * isUploading false, then onSuccess with the parsed FileEntity. A failure calls only onFailure,
 * and the error text is dropped.
 */
package com.drabetro.cloud.api;

import android.content.Context;

import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.io.File;

/**
 * Uploads one file through the CMS and reports its progress and the stored file.
 */
public class FileUploadHelper {

    public interface UploadListener {
        void onSuccess(FileEntity data);

        void onFailure();

        void onProgress(long total, long current, boolean isUploading, String path);
    }

    public static void upload(Context context, String type, String fileType, final String path, boolean isCompress,
                              final UploadListener listener, String apiVersion) {
        CTMediaCloudRequest.getInstance().uploadFile(fileType, path, FileEntity.class, new CmsSubscriber<FileEntity>(context) {
            @Override
            public void onSuccess(FileEntity data) {
                // File.length gives 0 if the file is gone by now, so onProgress would report 0 of
                // 0.
                long size = new File(path).length();
                listener.onProgress(size, size, false, path);
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(String errStr) {
                listener.onFailure();
            }
        });
    }
}
