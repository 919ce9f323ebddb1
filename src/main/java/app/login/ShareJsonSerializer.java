/*
 * Recursively converts Open Graph share actions and objects into JSON. bundleToJson and
 * shareContentToJson walk each key and pass its value to valueToJson. valueToJson returns JSON
 * primitives as they are, maps null to JSONObject.NULL, recurses into nested objects and lists,
 * and hands photos to the resolver as a WebImageResolver. Every level checks and reports to the
 * same CrashShieldHandler state for this class, so once the class is marked crashing each entry
 * point returns null.
 */
package app.login;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts share content to JSON, recursing into nested content and lists. Each method returns
 * null when CrashShieldHandler.isObjectCrashing is true, or when anything throws after passing the
 * throwable to CrashShieldHandler.handleThrowable.
 */
public final class ShareJsonSerializer {

    /**
     * A value that valueToJson turns into null is left out of the result, because JSONObject.put
     * with a null value removes the key, while JSONObject.NULL keeps it. A throwing keySet, get or
     * put makes the whole result null.
     */
    public static JSONObject bundleToJson(ShareOpenGraphAction bundle, ShareJsonSerializer.JsonResolver resolver) {
        if (CrashShieldHandler.isObjectCrashing(ShareJsonSerializer.class)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                json.put(key, valueToJson(value, resolver));
            }
            return json;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th,  ShareJsonSerializer.class);
            return null;
        }
    }

    /**
     * This is the same key walk as bundleToJson. valueToJson calls it for every nested Open Graph
     * object, so the recursion depth follows the nesting of the content.
     */
    public static JSONObject shareContentToJson(
        ShareOpenGraphObject content,
        ShareJsonSerializer.JsonResolver resolver) {
            if (CrashShieldHandler.isObjectCrashing(ShareJsonSerializer.class)) {
                return null;
            }
            try {
                JSONObject json = new JSONObject();
                for (String key : content.keySet()) {
                    Object value = content.get(key);
                    json.put(key, valueToJson(value, resolver));
                }
                return json;
            } catch (Throwable th) {
                CrashShieldHandler.handleThrowable(th,  ShareJsonSerializer.class);
                return null;
            }
    }


    public static Object valueToJson(
            Object value,
            ShareJsonSerializer.JsonResolver resolver) {
        if (CrashShieldHandler.isObjectCrashing(ShareJsonSerializer.class)) {
            return null;
        }
        // image is set only in the SharePhoto branch, the only branch that leaves the try without
        // returning. Every other branch returns or throws.
        SharePhoto image;
        try {
            if (value == null) {
                return JSONObject.NULL;
            } else if (value instanceof String
                    || value instanceof Boolean
                    || value instanceof Double
                    || value instanceof Float
                    || value instanceof Integer
                    || value instanceof Long) {
                // Numeric types not listed, such as Short or Byte, fall through to the
                // IllegalArgumentException branch and so end up as null.
                return value;
            } else if (value instanceof SharePhoto) {
                // Without a resolver a photo serializes to null.
                if (resolver == null) {
                    return null;
                }
                image = (SharePhoto) value;
            } else if (value instanceof ShareOpenGraphObject) {
                return shareContentToJson((ShareOpenGraphObject) value, resolver);
            } else if (value instanceof List) {
                // lists are converted under their own crash shield; a failure yields null
                JSONArray jsonArray = null;
                if (!CrashShieldHandler.isObjectCrashing(ShareJsonSerializer.class)) {
                    try {
                        JSONArray items = new JSONArray();
                        for (Object item : (List<?>) value) {
                            items.put(valueToJson(item, resolver));
                        }
                        jsonArray = items;
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, ShareJsonSerializer.class);
                    }
                }
                return jsonArray;
            } else {
                // value is known to be non-null here. The exception is caught by the outer handler
                // just below, so callers receive null rather than the exception.
                throw new IllegalArgumentException("Invalid object found for JSON serialization: "
                        + value.toString());
            }
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, ShareJsonSerializer.class);
            return null;
        }
        // This is reached only for a SharePhoto with a non-null resolver, which is used as a
        // WebImageResolver to build the url object.
        WebImageResolver imageResolver = (WebImageResolver) resolver;
        try {
            // A FacebookException thrown by imageToJson is caught here and the image becomes null.
            return imageResolver.imageToJson(image);
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, ShareJsonSerializer.class);
            return null;
        }
    }

    /**
     * This is a marker interface with no methods. valueToJson casts it to WebImageResolver to
     * serialize photos.
     */
    public interface JsonResolver {}
}
