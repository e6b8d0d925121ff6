package presenter;

import java.util.ArrayList;
import java.util.List;

import model.OptionItem;
import songinfo.Song;

/**
 * Explore's six options and its three sound lists, which are the app's own tracks under
 * assets/audio/ (the names of Constants.getPremiumSound). A track's title is its file name.
 */
public class OptionPresenter {

    private static final String[] NAMES = {"option_plans", "classes", "poses",
            "meditation", "relaxation", "sleep"};
    private static final String[] COVERS = {"plans.png", "classes.png", "poses.png",
            "meditation.png", "relaxation.png", "sleep.png"};

    private final OptionListener listener;

    public OptionPresenter(OptionListener listener) {
        this.listener = listener;
    }

    /** The option's type is its place in the list: what SelectOptionFragment opens for it. */
    public void loadOptions() {
        ArrayList<OptionItem> items = new ArrayList<>();
        for (int type = 0; type < NAMES.length; type++) {
            items.add(new OptionItem(type, NAMES[type], COVERS[type]));
        }
        listener.showOptions(items);
    }

    public List<Song> getMeditationSongs() {
        return songs("meditation.png", "Mindfulness Meditation", "10:15", "Positive Thinking", "8:40",
                "Third Eye", "12:05", "Mind and Body Balance", "9:30");
    }

    public List<Song> getRelaxationSongs() {
        return songs("relaxation.png", "Natural Stress Relief", "11:20", "Tranquility", "7:55",
                "Infinity Wisdom", "10:45");
    }

    public List<Song> getSleepSongs() {
        return songs("sleep.png", "Sleep Meditation", "15:10", "Circle of Life", "12:50",
                "Sun Solution", "9:25");
    }

    /** Pairs of title and duration text; the track plays from asset:///audio/<title>.mp3. */
    private static List<Song> songs(String cover, String... titlesAndDurations) {
        List<Song> songs = new ArrayList<>();
        for (int i = 0; i < titlesAndDurations.length; i += 2) {
            songs.add(new Song(titlesAndDurations[i], "file:///android_asset/cover/" + cover,
                    titlesAndDurations[i + 1], "asset:///audio/" + titlesAndDurations[i] + ".mp3"));
        }
        return songs;
    }
}
