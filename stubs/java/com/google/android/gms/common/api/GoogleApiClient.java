package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

/**
 * Stand-in for Google Play services' GoogleApiClient (play-services-base; its client only connects through the
 * Google Play services app): connecting signs in to the Play Games stand-in (Games) at once, or fails with
 * API_UNAVAILABLE when no API was added. The connection hint is the extras of the activity it was built with.
 */
public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected( Bundle connectionHint );
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed( ConnectionResult result );
	}

	public static class Builder
	{
		private final GoogleApiClient mClient = new GoogleApiClient();

		public Builder( Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener )
		{
			mClient.mContext = context;
			mClient.mCallbacks = callbacks;
			mClient.mFailedListener = failedListener;
		}

		public Builder addApi( String api )
		{
			mClient.mApis.add(api);
			return this;
		}

		public GoogleApiClient build()
		{
			return mClient;
		}
	}

	private Context mContext;
	private ConnectionCallbacks mCallbacks;
	private OnConnectionFailedListener mFailedListener;
	private final ArrayList<String> mApis = new ArrayList<>();
	private boolean mConnected;

	public void connect()
	{
		if (mConnected)
			return;
		if (mApis.isEmpty())
		{
			mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.API_UNAVAILABLE));
			return;
		}
		mConnected = true;
		mCallbacks.onConnected(mContext instanceof Activity ? ((Activity) mContext).getIntent().getExtras() : null);
	}

	public void disconnect()
	{
		mConnected = false;
	}

	public void reconnect()
	{
		disconnect();
		connect();
	}

	public boolean isConnected()
	{
		return mConnected;
	}
}
