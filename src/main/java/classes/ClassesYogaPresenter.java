/*
 * Hands the model's class list straight to the view's showClasses each time loadClasses is called;
 * nothing is cached or filtered here.
 */
package classes;

import model.ClassesItem;

/** Loads the carousel's classes into its view. */
public class ClassesYogaPresenter {
    private final ClassesYogaView view;
    private final ClassesItem model;

    public ClassesYogaPresenter(ClassesYogaView view, ClassesItem model) {
        this.view = view;
        this.model = model;
    }

    public void loadClasses() {
        view.showClasses(model.getClasses());
    }
}
