// Stand-in for the RxHttp 2.x library (liujingxing/rxhttp, not served): GET param; the parameters go to the query
// string of the URL.
package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class NoBodyParam extends AbstractParam<NoBodyParam> {

    public NoBodyParam(String url) {
        super(url, "GET");
    }

    @Override
    public HttpUrl getHttpUrl() {
        HttpUrl.Builder builder = HttpUrl.get(getSimpleUrl()).newBuilder();
        for (Map.Entry<String, Object> entry : entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    @Override
    public RequestBody getRequestBody() {
        return null;
    }
}
