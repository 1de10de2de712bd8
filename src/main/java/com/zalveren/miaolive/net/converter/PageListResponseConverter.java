/*
 * Parses a ResponseT envelope whose data is a PageList of the given class, so of(Anchor.class)
 * reads ResponseT<PageList<Anchor>>. Parsing, checkResponse and the null-data rule follow the list
 * converter. Unparsable, no-data and failed responses throw from checkResponse, and a missing data
 * object throws NullDataException with the envelope's code and msg.
 */
package com.zalveren.miaolive.net.converter;

import com.zalveren.miaolive.model.PageList;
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
 * 将服务端请求的数据转为PageList;
 */
public class PageListResponseConverter<T> extends AbstractParser<PageList<T>> {

    private PageListResponseConverter(Type type) {
        super(type);
    }

    public static <T> PageListResponseConverter<T> of(Class<T> clazz) {
        return new PageListResponseConverter<>(clazz);
    }

    @Override
    public PageList<T> onParse(Response responseBody) throws IOException {

        String json = getResult(responseBody);

        // The nested type is built so that Gson fills the PageList with T items rather than
        // untyped maps.
        Type targetType = ParameterizedTypeImpl.get(ResponseT.class, PageList.class, mType);
        ResponseT<PageList<T>> responseT = (ResponseT<PageList<T>>) GsonUtil.fromJson(json, targetType);

        ErrorHandler.checkResponse(responseT, json);

        PageList<T> responseData = responseT.getData();
        if (responseData == null) {
            throw new NullDataException(String.valueOf(responseT.getCode()), responseT.getMsg());
        }

        return responseData;
    }
}
