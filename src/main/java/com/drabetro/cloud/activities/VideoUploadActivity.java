/*
 * Started with an optional "list" of VideoEntity, it at once launches either the camera recorder
 * or the video picker, depending on "isRecord". When a video comes back, it resolves the file path
 * and makes a thumbnail. It then appends the entry and returns the whole list as "list" with
 * RESULT_OK. It finishes after any result, including a cancel.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Records a video with the camera ("isRecord") or picks one, adds it to the "list" it was given and
 * gives the list back.
 */
public class VideoUploadActivity extends Activity {
    private ArrayList<VideoEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = getIntent().getParcelableArrayListExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        // The launch happens only on first creation, so a recreated activity does not start a
        // second capture or pick.
        if (savedInstanceState == null) {
            startActivityForResult(getIntent().getBooleanExtra("isRecord", false) ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    : new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the user cancels or no uri comes back, no result is set, and the caller gets the
        // default RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            VideoEntity entity = new VideoEntity();
            entity.setPath(path(data.getData()));
            // When no thumbnail can be made, a blank 96 by 96 bitmap is used instead, so every
            // entry carries a bitmap.
            entity.bitmap = ThumbnailUtils.createVideoThumbnail(entity.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
            if (entity.bitmap == null) {
                entity.bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.RGB_565);
            }
            list.add(entity);
            // The result holds the earlier entries plus the new one.
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("list", list));
        }
        finish();
    }

    /**
     * Looks up the file path for a content uri through MediaStore. It falls back to uri.getPath()
     * when the query gives no cursor or no row.
     */
    private String path(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        String path = uri.getPath();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** A chosen video: its path and its thumbnail. */
    public static class VideoEntity implements Parcelable {
        private String path;
        private Bitmap bitmap;

        public VideoEntity() {
        }

        /**
         * Reads must follow writeToParcel's order: path, then bitmap.
         */
        protected VideoEntity(Parcel in) {
            path = in.readString();
            bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        }

        public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
            @Override
            public VideoEntity createFromParcel(Parcel in) {
                return new VideoEntity(in);
            }

            @Override
            public VideoEntity[] newArray(int size) {
                return new VideoEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeParcelable(bitmap, flags);
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
