// Stand-in for the RxHttp 2.x library (liujingxing/rxhttp, not served): the Gson used by the parsers. As in the
// library, a String field accepts any JSON value (an object or array arrives as its JSON text).
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;

public class GsonUtil {

    private static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapter(String.class, (JsonDeserializer<String>) (json, typeOfT, context) ->
                    json.isJsonPrimitive() ? json.getAsString() : json.toString())
            .create();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
