package com.zalveren.miaolive.net.converter;

import com.zalveren.miaolive.model.ResponseT;
import com.zalveren.miaolive.net.exception.ErrorHandler;
import com.zalveren.miaolive.net.exception.NullDataException;

import i.c0;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 将服务端数据转换为泛型<T></T>这是一个List集合
 */
public class ListResponseConverter<T> extends e.g.e.a_2<List<T>> {

    private ListResponseConverter(Type type) {
        super(type);
    }

    public static <T> ListResponseConverter<T> of(Class<T> clazz) {
        return new ListResponseConverter<>(clazz);
    }

    @Override
    public List<T> a(c0 responseBody) throws IOException {
        String json = c(responseBody);

        Type targetType = e.g.b.a_2.a(ResponseT.class, List.class, a);
        ResponseT<List<T>> responseT = (ResponseT<List<T>>) e.g.g.b_2.b(json, targetType);

        ErrorHandler.checkResponse(responseT, json);

        List<T> responseData = responseT.getData();
        if (responseData == null) {
            throw new NullDataException(String.valueOf(responseT.getCode()), responseT.getMsg());
        }
        return responseData;
    }

}
