// Stand-in for the RxHttp 2.x library (liujingxing/rxhttp, not served): parser base holding the target type.
package rxhttp.wrapper.parse;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractParser<T> implements Parser<T> {

    protected Type mType;

    /**
     * The type is the first type argument of the subclass, e.g. of an anonymous {@code new X<Foo>() {}}.
     */
    public AbstractParser() {
        Type superclass = getClass().getGenericSuperclass();
        mType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public AbstractParser(Type type) {
        mType = $Gson$Types.canonicalize(type);
    }
}
