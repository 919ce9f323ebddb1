package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device audio (or video) file as listed and picked by U_SelectAudio and merged by U_MergeAudio.
 */
public class AudioItem implements Parcelable {
    public String path;
    public String title;
    public String duration;
    public String size;
    /** The extension with its dot, e.g. ".mp3". */
    public String extension;
    public String albumArt;
    /** The row's preview is playing. */
    public boolean playing;
    /** Previewed in the app; false for videos, which open in an outside viewer. */
    public boolean isAudio;

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem(in);
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    public AudioItem() {
    }

    protected AudioItem(Parcel in) {
        path = in.readString();
        title = in.readString();
        duration = in.readString();
        size = in.readString();
        extension = in.readString();
        albumArt = in.readString();
        playing = in.readByte() != 0;
        isAudio = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(size);
        dest.writeString(extension);
        dest.writeString(albumArt);
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeByte((byte) (isAudio ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
