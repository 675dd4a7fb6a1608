/*
 * Empty marker type returned by ICallBack.call; it declares no members.
 */
package com.telletro.mes.base.util.httpclient;

public interface IResult
{
}
