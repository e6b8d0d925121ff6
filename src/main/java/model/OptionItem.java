package model;

/**
 * One option of Explore: its type (what it opens), the resource name of its title and its cover,
 * a file under assets/cover/.
 */
public class OptionItem {

    private final int type;
    private final String name;
    private final String cover;

    public OptionItem(int type, String name, String cover) {
        this.type = type;
        this.name = name;
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
