// Stand-in for the RxHttp 2.x library (liujingxing/rxhttp, not served): parses the body as plain JSON of the type
// (no envelope); a String target gets the body text itself.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.utils.GsonUtil;

public class SimpleParser<T> extends AbstractParser<T> {

    public SimpleParser(Type type) {
        super(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T onParse(Response response) throws IOException {
        String result = getResult(response);
        if (mType == String.class) {
            return (T) result;
        }
        return GsonUtil.fromJson(result, mType);
    }
}
