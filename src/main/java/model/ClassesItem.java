package model;

import android.content.Context;

import com.ralvodor.yoga.my_class.Classes_exercise;

import java.util.ArrayList;

/**
 * A card of the class screens: the carousel shows the class types (the three levels, then the
 * premium categories from the extra database), the picker the classes of a type. count is the
 * card's number. Built with a Context, it is the model that loads them.
 */
public class ClassesItem {
    public int id, type, level, count;
    private Context context;

    public ClassesItem(Context context) {
        this.context = context;
    }

    public ClassesItem(int id, int count) {
        this.id = id;
        this.type = id;
        this.level = id;
        this.count = count;
    }

    public ArrayList<ClassesItem> getClasses() {
        ArrayList<Classes_exercise> types = new Classes_exercise().get_all_Type_Classes(context);
        // The last entry is the nutrition plan, which has no poses to play.
        return toItems(new ArrayList<>(types.subList(0, types.size() - 1)));
    }

    public ArrayList<ClassesItem> getDifficulties() {
        return toItems(new Classes_exercise().get_all_Classes(context));
    }

    private static ArrayList<ClassesItem> toItems(ArrayList<Classes_exercise> rows) {
        ArrayList<ClassesItem> items = new ArrayList<>();
        for (Classes_exercise row : rows) items.add(new ClassesItem(row.id_classes, items.size() + 1));
        return items;
    }
}
