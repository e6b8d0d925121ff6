package listener;

/** Told when the screen may close, once the step that held it open is over. */
public interface ExitListener {
    void onExit();
}
