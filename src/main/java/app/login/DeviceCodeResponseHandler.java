package app.login;

import j4.j_2;
import j4.o_2;
import j4.s_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the device-code response into either an error or a DeviceCodeState, and passes it to
 * LoginManager.
 */
public class DeviceCodeResponseHandler implements o_2.b_2 {

        @Override
        public void a(s_2 response) {
            j_2 error = response.e;
            // When the response carries an error, the JSON body is never read.
            if (error != null) {
                owner.onError(error);
                return;
            }

            JSONObject responseData = response.c;
            LoginManager.DeviceCodeState deviceCodeResponse = new LoginManager.DeviceCodeState();
            // user_code and expires_in are both required. A missing or mistyped field is reported
            // as a malformed response, and no state is set.
            try {
                deviceCodeResponse.userCode =
                        responseData.getString("user_code");
                deviceCodeResponse.expiresIn =
                        responseData.getLong("expires_in");
            } catch (JSONException ex) {
                owner.onError(
                        new j_2(0, "",
                                "Malformed server response"));
                return;
            }

            owner.setDeviceCodeState(deviceCodeResponse);
        }
        public final LoginManager owner;
        public DeviceCodeResponseHandler(LoginManager owner) {
            this.owner = owner;
        }


}
