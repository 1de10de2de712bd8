package com.zalveren.miaolive.net.converter;

import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.model.ResponseT;
import com.zalveren.miaolive.net.exception.ErrorHandler;
import com.zalveren.miaolive.net.exception.NullDataException;

import i.c0;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 将服务端请求的数据转为PageList;
 */
public class PageListResponseConverter<T> extends e.g.e.a_2<PageList<T>> {

    private PageListResponseConverter(Type type) {
        super(type);
    }

    public static <T> PageListResponseConverter<T> of(Class<T> clazz) {
        return new PageListResponseConverter<>(clazz);
    }

    @Override
    public PageList<T> a(c0 responseBody) throws IOException {

        String json = c(responseBody);

        Type targetType = e.g.b.a_2.a(ResponseT.class, PageList.class, a);
        ResponseT<PageList<T>> responseT = (ResponseT<PageList<T>>) e.g.g.b_2.b(json, targetType);

        ErrorHandler.checkResponse(responseT, json);

        PageList<T> responseData = responseT.getData();
        if (responseData == null) {
            throw new NullDataException(String.valueOf(responseT.getCode()), responseT.getMsg());
        }

        return responseData;
    }
}
