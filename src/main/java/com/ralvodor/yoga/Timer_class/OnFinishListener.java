package com.ralvodor.yoga.Timer_class;

/**
 * End callback of a {@link Counter}: called once when its countdown reaches zero, with the
 * identificator the counter was started with. A stopped counter does not call it.
 */
public interface OnFinishListener {
    void onFinish(String identificator);
}
