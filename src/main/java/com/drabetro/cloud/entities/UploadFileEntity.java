/*
 * Describes a pending upload by path, type and index and passes it between Android components as a
 * Parcelable. Its fields are fixed at construction and only read later.
 */
package com.drabetro.cloud.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file waiting for upload: its path, type and position in its own list.
 */
public class UploadFileEntity implements Parcelable {
    private String path;
    private String type;
    private int index;

    public UploadFileEntity(String path, String type, int index) {
        this.path = path;
        this.type = type;
        this.index = index;
    }

    protected UploadFileEntity(Parcel in) {
        // Java evaluates arguments left to right, so the reads run in writeToParcel's order: path,
        // type, then index. Changing either side alone shifts the values into the wrong fields.
        this(in.readString(), in.readString(), in.readInt());
    }

    public static final Creator<UploadFileEntity> CREATOR = new Creator<UploadFileEntity>() {
        @Override
        public UploadFileEntity createFromParcel(Parcel in) {
            return new UploadFileEntity(in);
        }

        @Override
        public UploadFileEntity[] newArray(int size) {
            return new UploadFileEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(type);
        dest.writeInt(index);
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
