package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' PendingResult (play-services-base): the Play Games stand-in's calls finish
 * at once, so it holds their result and hands it to the callback when one is set.
 */
public class PendingResult<R extends Result>
{
	private final R mResult;

	public PendingResult( R result )
	{
		mResult = result;
	}

	public void setResultCallback( ResultCallback<? super R> callback )
	{
		callback.onResult(mResult);
	}
}
