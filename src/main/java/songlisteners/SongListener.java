package songlisteners;

/** Told which row of a sound list was tapped. */
public interface SongListener {
    void onSongClick(int position);
}
