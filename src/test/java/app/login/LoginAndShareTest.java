/*
 * Tests two pieces of the login and share code using the Facebook SDK model classes.
 * DeviceCodeResponseHandler turns a GraphResponse into either a device-code state or an error on a
 * LoginManager. ShareJsonSerializer turns Open Graph share content into JSON. handle builds a
 * manager, feeds one response through the handler and returns the manager, so its error and
 * deviceCodeState fields can be inspected. The share test builds one map of mixed values and
 * checks which values survive conversion, how nested objects and lists come out, and how images
 * depend on the resolver.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.facebook.FacebookRequestError;
import com.facebook.GraphResponse;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // a library part: no screen, no app start
public class LoginAndShareTest {

    private static LoginManager handle(JSONObject body, FacebookRequestError error) {
        LoginManager manager = new LoginManager();
        new DeviceCodeResponseHandler(manager).onCompleted(new GraphResponse(body, error));
        return manager;
    }

    @Test
    public void deviceCodeResponseGivesStateOrError() throws Exception {
        // A body with both user_code and expires_in yields a state and no error; the 420 is read
        // as a long.
        LoginManager ok = handle(new JSONObject("{\"user_code\":\"AB12\",\"expires_in\":420}"), null);
        assertNull(ok.error);
        assertEquals("AB12", ok.deviceCodeState.userCode);
        assertEquals(420L, ok.deviceCodeState.expiresIn);

        // Each body lacks one of the two required fields. Either gap leaves no state and sets the
        // malformed-response error.
        for (String body : new String[] {"{\"expires_in\":420}", "{\"user_code\":\"AB12\"}"}) {
            LoginManager bad = handle(new JSONObject(body), null);
            assertNull(bad.deviceCodeState);
            assertEquals("Malformed server response", bad.error.getErrorMessage());
        }

        // A request error wins even over a complete body: it is stored as given and no state is
        // built.
        FacebookRequestError error = new FacebookRequestError(190, "OAuthException", "expired");
        LoginManager failed = handle(new JSONObject("{\"user_code\":\"AB12\",\"expires_in\":420}"), error);
        assertEquals(error, failed.error);
        assertNull(failed.deviceCodeState);
    }

    @Test
    public void shareContentBecomesJsonAndDropsWhatItCannot() throws Exception {
        Map<String, Object> nested = new LinkedHashMap<>();
        nested.put("count", 3L);
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("title", "My mix");
        values.put("score", 4.5);
        values.put("plays", 7);
        // A short has no JSON form here and drops out of the object. Inside the list below, the
        // same short keeps its slot as JSON null.
        values.put("unknown", (short) 1);
        // A null value stays as an explicit JSON null under its key rather than being dropped.
        values.put("missing", null);
        values.put("list", Arrays.asList("a", 2, (short) 1));
        values.put("nested", new ShareOpenGraphObject(nested));
        // WebImageResolver turns the https photo into an object with a url field. The file photo
        // gets no JSON form and is dropped.
        values.put("image", new SharePhoto(Uri.parse("https://example.org/a.png")));
        values.put("local", new SharePhoto(Uri.parse("file:///sdcard/a.png")));

        // Values are written in map insertion order, which the LinkedHashMaps preserve.
        JSONObject json = ShareJsonSerializer.shareContentToJson(new ShareOpenGraphObject(values), new WebImageResolver());
        assertEquals("My mix", json.getString("title"));
        assertEquals(4.5, json.getDouble("score"), 0);
        assertEquals(7, json.getInt("plays"));
        assertFalse(json.has("unknown"));
        assertTrue(json.has("missing"));
        assertTrue(json.isNull("missing"));
        JSONArray list = json.getJSONArray("list");
        assertEquals(3, list.length());
        assertEquals("a", list.get(0));
        assertEquals(2, list.get(1));
        assertTrue(list.isNull(2));
        assertEquals(3L, json.getJSONObject("nested").getLong("count"));
        assertEquals("https://example.org/a.png", json.getJSONObject("image").getString("url"));
        assertFalse(json.has("local"));

        // without a resolver an image has no JSON form and drops out
        assertFalse(ShareJsonSerializer.shareContentToJson(new ShareOpenGraphObject(values), null).has("image"));
    }
}
