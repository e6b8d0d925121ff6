// Stand-in for the Branch deep-link SDK (a service that is not rebuilt here): it keeps the
// identity it is given and opens each session with no referring link.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private static Branch instance;

    private final Map<String, String> requestMetadata = new HashMap<>();
    private String identity;
    private JSONObject latestReferringParams = new JSONObject();

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public static synchronized Branch getInstance() {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public void setIdentity(String userId) {
        identity = userId;
    }

    public void setRequestMetadata(String key, String value) {
        requestMetadata.put(key, value);
    }

    public JSONObject getLatestReferringParams() {
        return latestReferringParams;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    public static class InitSessionBuilder {
        private BranchReferralInitListener callback;

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            return this;
        }

        /** A session with no referring link: empty parameters and no error. */
        public void init() {
            Branch branch = getInstance();
            branch.latestReferringParams = new JSONObject();
            if (callback != null) callback.onInitFinished(branch.latestReferringParams, null);
        }

        public void reInit() {
            init();
        }
    }
}
