/*
 * Callback reporting readiness of a reward as one boolean.
 */
package com.ralvodor.yoga.my_class;

public interface RewardIsReady {

    void isReady(boolean response);

}
