package com.zalveren.miaolive.net.converter;

import com.zalveren.miaolive.model.ResponseT;
import com.zalveren.miaolive.net.exception.ErrorHandler;
import com.zalveren.miaolive.net.exception.NullDataException;

import i.c0;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 主要将数据转换为一个对象</>
 */
public class ObjectResponseConverter<T> extends e.g.e.a_2<T> {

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
    public T a(c0 responseBody) throws IOException {
        String json = c(responseBody);
        Type parameterizedType = e.g.b.a_2.a(ResponseT.class, a);
        ResponseT<T> responseT = (ResponseT<T>) e.g.g.b_2.b(json, parameterizedType);

        ErrorHandler.checkResponse(responseT, json);

        T responseData = responseT.getData();
        if (responseData == null) {
            if (a != String.class) {
                throw new NullDataException(String.valueOf(responseT.getCode()), responseT.getMsg());
            }

            return (T) responseT.getMsg();
        }

        return responseData;
    }
}
