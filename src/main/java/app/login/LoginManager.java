package app.login;

import com.facebook.FacebookRequestError;

/**
 * Device login state: the code the user enters and how long it is valid, or the error the
 * device-code request ended with.
 */
public class LoginManager {
    public DeviceCodeState deviceCodeState;
    public FacebookRequestError error;

    public void onError(FacebookRequestError error) {
        this.error = error;
    }

    public void setDeviceCodeState(DeviceCodeState deviceCodeState) {
        this.deviceCodeState = deviceCodeState;
    }

    public static class DeviceCodeState {
        public String userCode;
        public long expiresIn;
    }
}
