/*
 * Holds one track's four display and playback strings and lets Android pass it between components
 * as a Parcelable, writing and reading those strings in one fixed order.
 */
package songinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A track of the sound lists: its title, cover and duration as shown, and the URI it plays from.
 */
public class Song implements Parcelable {

    private final String title;
    private final String cover;
    private final String duration;
    private final String url;

    public Song(String title, String cover, String duration, String url) {
        this.title = title;
        this.cover = cover;
        this.duration = duration;
        this.url = url;
    }

    /**
     * Reads title, cover, duration and url in that order, matching writeToParcel; reordering
     * either side would silently swap fields.
     */
    protected Song(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    /**
     * A new field needs a write here and a read at the same place in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(duration);
        dest.writeString(url);
    }

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }
}
