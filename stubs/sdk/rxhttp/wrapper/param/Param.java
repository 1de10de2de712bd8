// Stand-in for the RxHttp 2.x library (liujingxing/rxhttp, not served): the request parameter interface, with only
// the members the app uses. The network work is done by OkHttp.
package rxhttp.wrapper.param;

import okhttp3.Request;
import okhttp3.RequestBody;

public interface Param<P extends Param<P>> {

    static NoBodyParam get(String url) {
        return new NoBodyParam(url);
    }

    static FormParam postForm(String url) {
        return new FormParam(url);
    }

    static JsonParam postJson(String url) {
        return new JsonParam(url);
    }

    P add(String key, Object value);

    P setUrl(String url);

    String getUrl();

    RequestBody getRequestBody();

    Request buildRequest();
}
