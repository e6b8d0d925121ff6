package dayinfo;

/** A day of the weekly plan: the class the player gets (0 on a rest day), the day's name and its picture under assets/imageDay/. */
public class Day {
    private final int id;
    private final String name, image;

    public Day(int id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
