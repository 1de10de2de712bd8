/*
 * Parses a response envelope whose data is a list of the class given to of; for example,
 * of(Anchor.class) reads ResponseT<List<Anchor>>. The body text is parsed with Gson and then
 * passed to ErrorHandler.checkResponse, which throws for unparsable, no-data or failed responses.
 * After that, a null data field raises NullDataException, while an empty list is returned as is.
 */
package com.zalveren.miaolive.net.converter;

import com.zalveren.miaolive.model.ResponseT;
import com.zalveren.miaolive.net.exception.ErrorHandler;
import com.zalveren.miaolive.net.exception.NullDataException;

import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * 将服务端数据转换为泛型<T></T>这是一个List集合
 */
public class ListResponseConverter<T> extends AbstractParser<List<T>> {

    private ListResponseConverter(Type type) {
        super(type);
    }

    public static <T> ListResponseConverter<T> of(Class<T> clazz) {
        return new ListResponseConverter<>(clazz);
    }

    @Override
    public List<T> onParse(Response responseBody) throws IOException {
        String json = getResult(responseBody);

        Type targetType = ParameterizedTypeImpl.get(ResponseT.class, List.class, mType);
        ResponseT<List<T>> responseT = (ResponseT<List<T>>) GsonUtil.fromJson(json, targetType);

        ErrorHandler.checkResponse(responseT, json);

        List<T> responseData = responseT.getData();
        if (responseData == null) {
            throw new NullDataException(String.valueOf(responseT.getCode()), responseT.getMsg());
        }
        return responseData;
    }

}
