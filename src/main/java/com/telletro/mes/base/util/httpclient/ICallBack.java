/*
 * Callback that takes a status code and result text and returns an IResult.
 */
package com.telletro.mes.base.util.httpclient;

public interface ICallBack
{
    public IResult call(int statusCode, String result);
}
