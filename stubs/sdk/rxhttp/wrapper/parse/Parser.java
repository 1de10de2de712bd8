// Stand-in for the RxHttp 2.x library (liujingxing/rxhttp, not served): turns an okhttp3.Response into T.
package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public interface Parser<T> {

    T onParse(Response response) throws IOException;

    /**
     * The body as text; a response outside 2xx fails as in the library.
     */
    default String getResult(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code() + " " + response.request().url());
        }
        return body.string();
    }
}
