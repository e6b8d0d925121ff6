package classes;

import java.util.ArrayList;

import model.ClassesItem;

/** The classes carousel, as its presenter and its adapter call it. */
public interface ClassesYogaView {
    void showClasses(ArrayList<ClassesItem> items);

    void onClassClick(int position, ClassesItem item);

    void onShowPosesClick(int position, ClassesItem item);
}
