/*
 * Callback signalling that speech finished, with one Boolean value.
 */
package com.ralvodor.yoga.my_class;

public interface TextSpechListener {
    void processFinishSpeach(Boolean input);
}
