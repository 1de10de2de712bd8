/*
 * Parses a ResponseT envelope into its single data object of type T, using the same Gson parse and
 * ErrorHandler.checkResponse step as the list converters. A null data field raises
 * NullDataException, except when T is String, where the envelope's msg is returned instead. For
 * example, a successful response with msg "ok" and no data, read by of(String.class), yields "ok".
 */
package com.zalveren.miaolive.net.converter;

import com.zalveren.miaolive.model.ResponseT;
import com.zalveren.miaolive.net.exception.ErrorHandler;
import com.zalveren.miaolive.net.exception.NullDataException;

import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * 主要将数据转换为一个对象</>
 */
public class ObjectResponseConverter<T> extends AbstractParser<T> {

    /**
     * Lets subclasses use the parent's no-argument constructor instead of passing a Type.
     */
    protected ObjectResponseConverter() {
        super();
    }

    private ObjectResponseConverter(Type type) {
        super(type);
    }

    public static <T> ObjectResponseConverter<T> of(Class<T> clazz) {
        return new ObjectResponseConverter<>(clazz);
    }


    @Override
    public T onParse(Response responseBody) throws IOException {
        String json = getResult(responseBody);
        Type parameterizedType = ParameterizedTypeImpl.get(ResponseT.class, mType);
        ResponseT<T> responseT = (ResponseT<T>) GsonUtil.fromJson(json, parameterizedType);

        ErrorHandler.checkResponse(responseT, json);

        T responseData = responseT.getData();
        if (responseData == null) {
            // This compares identity with String.class, so only an exact String target takes the
            // msg path.
            if (mType != String.class) {
                throw new NullDataException(String.valueOf(responseT.getCode()), responseT.getMsg());
            }

            return (T) responseT.getMsg();
        }

        return responseData;
    }
}
