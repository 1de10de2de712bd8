// Stand-in for the RxHttp 2.x library (liujingxing/rxhttp, not served): POST param whose body is the parameters
// as one JSON object.
package rxhttp.wrapper.param;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonParam extends AbstractParam<JsonParam> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    public JsonParam(String url) {
        super(url, "POST");
    }

    @Override
    public RequestBody getRequestBody() {
        return RequestBody.create(new JSONObject(this).toString(), MEDIA_TYPE_JSON);
    }
}
