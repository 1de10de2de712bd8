// Stand-in for the RxHttp 2.x library (liujingxing/rxhttp, not served): builds nested generic types,
// e.g. get(ResponseT.class, List.class, Foo.class) is ResponseT<List<Foo>>.
package rxhttp.wrapper.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {

    private final Type rawType;
    private final Type[] actualTypeArguments;

    public ParameterizedTypeImpl(Type rawType, Type... actualTypeArguments) {
        this.rawType = rawType;
        this.actualTypeArguments = actualTypeArguments;
    }

    /**
     * Each type argument wraps the ones after it: the last is the innermost.
     */
    public static ParameterizedTypeImpl get(Type rawType, Type... actualTypeArguments) {
        Type inner = actualTypeArguments[actualTypeArguments.length - 1];
        for (int i = actualTypeArguments.length - 2; i >= 0; i--) {
            inner = new ParameterizedTypeImpl(actualTypeArguments[i], inner);
        }
        return new ParameterizedTypeImpl(rawType, inner);
    }

    @Override
    public Type[] getActualTypeArguments() {
        return actualTypeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ParameterizedType
                && rawType.equals(((ParameterizedType) other).getRawType())
                && ((ParameterizedType) other).getOwnerType() == null
                && Arrays.equals(actualTypeArguments, ((ParameterizedType) other).getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(actualTypeArguments) ^ rawType.hashCode();
    }
}
