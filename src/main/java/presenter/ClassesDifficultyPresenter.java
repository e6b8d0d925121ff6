/*
 * Asks the model for the picker's cards and passes the list straight to the view; nothing is
 * cached, so each loadData reloads.
 */
package presenter;

import model.ClassesItem;

/** Loads the picker's cards into its view. */
public class ClassesDifficultyPresenter {
    private final DifficultyListener listener;
    private final ClassesItem model;

    public ClassesDifficultyPresenter(DifficultyListener listener, ClassesItem model) {
        this.listener = listener;
        this.model = model;
    }

    public void loadData() {
        listener.showDifficulties(model.getDifficulties());
    }
}
