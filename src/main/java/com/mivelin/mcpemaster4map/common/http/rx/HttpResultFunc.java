/*
 * Passes each Rx value through unchanged, but throws a ServerException with code 100 when the
 * value is null.
 */
package com.mivelin.mcpemaster4map.common.http.rx;

import com.mivelin.mcpemaster4map.common.http.exception.ServerException;

import rx.functions.Func1;

/**
 * 对http返回的结果进行预处理
 */
public class HttpResultFunc<T> implements Func1<T,T> {

    @Override
    public T call(T data) {
        if(data == null)
            throw new ServerException(100);
        return data;
    }
}
