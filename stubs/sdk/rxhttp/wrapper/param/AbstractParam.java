// Stand-in for the RxHttp 2.x library (liujingxing/rxhttp, not served): base of the params. As in the library's
// early versions it is itself the ordered map of the added parameters.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;

import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class AbstractParam<P extends Param<P>> extends LinkedHashMap<String, Object> implements Param<P> {

    private String mUrl;
    private final String mMethod;

    public AbstractParam(String url, String method) {
        mUrl = url;
        mMethod = method;
    }

    @SuppressWarnings("unchecked")
    @Override
    public P add(String key, Object value) {
        put(key, value);
        return (P) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public P setUrl(String url) {
        mUrl = url;
        return (P) this;
    }

    public final String getSimpleUrl() {
        return mUrl;
    }

    public HttpUrl getHttpUrl() {
        return HttpUrl.get(mUrl);
    }

    @Override
    public String getUrl() {
        return getHttpUrl().toString();
    }

    @Override
    public Request buildRequest() {
        return new Request.Builder().url(getHttpUrl()).method(mMethod, getRequestBody()).build();
    }
}
