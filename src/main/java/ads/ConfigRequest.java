package ads;

import com.android.volley.toolbox.StringRequest;
import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_SplashScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * The splash's request for the app config: method and URL as the splash gives them, the splash's day status and
 * config parameters as form parameters, the answer delivered as text.
 */
public class ConfigRequest extends StringRequest {
    public SU_SplashScreen activity;

    public ConfigRequest(SU_SplashScreen context, int method, String url, ConfigSuccessListener successListener,
                         ConfigErrorListener errorListener, SU_SplashScreen activity) {
        super(method, url, successListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("dayStatus", String.valueOf(activity.dayStatus));
        params.put("configParams", activity.configParams);
        return params;
    }
}
