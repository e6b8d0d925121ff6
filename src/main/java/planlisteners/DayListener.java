package planlisteners;

/** A tap on a day of the weekly plan: its position in the week. */
public interface DayListener {
    void onDaySelected(int dayIndex);
}
