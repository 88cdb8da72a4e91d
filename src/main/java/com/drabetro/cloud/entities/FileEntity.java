/*
 * Describes one uploaded file by four strings and passes it between Android components as a
 * Parcelable. The Parcel constructor reads the fields in the order writeToParcel writes them: id,
 * vid, path, file_identifier. If one side's order changes without the other, values land in the
 * wrong fields. CREATOR is the static member Android uses to rebuild single instances and arrays
 * from a Parcel.
 */
package com.drabetro.cloud.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An uploaded file: the id (images) or vid (videos) the CMS gave it, with its local path and type.
 */
public class FileEntity implements Parcelable {
    private String id;
    private String vid;
    private String path;
    private String file_identifier;

    /**
     * Leaves every field null; afterwards only path and file_identifier can be set, while id and
     * vid stay null.
     */
    public FileEntity() {
    }

    protected FileEntity(Parcel in) {
        id = in.readString();
        vid = in.readString();
        path = in.readString();
        file_identifier = in.readString();
    }

    public static final Creator<FileEntity> CREATOR = new Creator<FileEntity>() {
        @Override
        public FileEntity createFromParcel(Parcel in) {
            return new FileEntity(in);
        }

        @Override
        public FileEntity[] newArray(int size) {
            return new FileEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(vid);
        dest.writeString(path);
        dest.writeString(file_identifier);
    }

    public String getId() {
        return id;
    }

    public String getVid() {
        return vid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFile_identifier() {
        return file_identifier;
    }

    public void setFile_identifier(String file_identifier) {
        this.file_identifier = file_identifier;
    }
}
