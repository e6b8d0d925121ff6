package presenter;

import java.util.ArrayList;

import model.OptionItem;

/** Explore's view: shows the options and is told which one was chosen. */
public interface OptionListener {
    void showOptions(ArrayList<OptionItem> items);

    void onOptionSelected(OptionItem item);
}
