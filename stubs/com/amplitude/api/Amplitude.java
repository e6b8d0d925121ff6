// Stand-in for the Amplitude analytics SDK (a service that is not rebuilt here): it keeps the
// calls the app makes and sends nothing anywhere.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

public class Amplitude {

    private static final Amplitude INSTANCE = new Amplitude();

    public static Amplitude getInstance() {
        return INSTANCE;
    }

    public Amplitude initialize(Context context, String apiKey, String userId) {
        return this;
    }

    public Amplitude enableForegroundTracking(Application application) {
        return this;
    }

    public Amplitude trackSessionEvents(boolean track) {
        return this;
    }

    public void logEvent(String eventType) {
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
    }
}
