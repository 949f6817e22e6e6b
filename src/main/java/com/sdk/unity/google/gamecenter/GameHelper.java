package com.sdk.unity.google.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	private static final String TAG = "GameHelper";

	public static final int CLIENT_GAMES = 1;

	// Request code of the sign-in activity; its result comes back through onActivityResult
	public static final int RC_SIGN_IN = 9001;

	// Activity result code of a sign-in that failed without an activity
	public static final int NO_ACTIVITY_RESULT_CODE = -100;

	public interface GameHelperListener
	{
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Why a sign-in failed: the service's error code and the sign-in activity's result code. */
	public static class SignInFailureReason
	{
		int mServiceErrorCode;
		int mActivityResultCode;

		public SignInFailureReason( int serviceErrorCode, int activityResultCode )
		{
			mServiceErrorCode = serviceErrorCode;
			mActivityResultCode = activityResultCode;
		}

		@Override
		public String toString()
		{
			return "SignInFailureReason(serviceErrorCode: " + mServiceErrorCode + ", activityResultCode: " + mActivityResultCode + ")";
		}
	}

	Activity mActivity;
	int mRequestedClients;
	boolean mDebugLog = false;
	GameHelperListener mListener;
	GoogleApiClient mGoogleApiClient;
	SignInFailureReason mSignInFailureReason;
	String mInvitationId;

	public GameHelper( Activity activity, int clients )
	{
		mActivity = activity;
		mRequestedClients = clients;
	}

	public void enableDebugLog( boolean enabled )
	{
		mDebugLog = enabled;
	}

	/** Builds the API client for the requested clients; the listener hears how each sign-in ends. */
	public void setup( GameHelperListener listener )
	{
		mListener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		if ((mRequestedClients & CLIENT_GAMES) != 0)
			builder.addApi(Games.API);
		mGoogleApiClient = builder.build();
		if(mDebugLog) Log.d(TAG, "setup() clients " + mRequestedClients);
	}

	public GoogleApiClient getApiClient()
	{
		return mGoogleApiClient;
	}

	public boolean isSignedIn()
	{
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn()
	{
		if(mDebugLog) Log.d(TAG, "beginUserInitiatedSignIn()");
		mSignInFailureReason = null;
		if (mGoogleApiClient.isConnected())
			mListener.onSignInSucceeded();
	}

	public void connect()
	{
		if(mDebugLog) Log.d(TAG, "connect()");
		mGoogleApiClient.connect();
	}

	public void reconnectClient()
	{
		if(mDebugLog) Log.d(TAG, "reconnectClient()");
		mGoogleApiClient.reconnect();
	}

	public void onStart( Activity activity )
	{
		if(mDebugLog) Log.d(TAG, "onStart()");
		mActivity = activity;
		mGoogleApiClient.connect();
	}

	public void onStop()
	{
		if(mDebugLog) Log.d(TAG, "onStop()");
		mGoogleApiClient.disconnect();
	}

	/** Signs the player out; the client disconnects. */
	public void signOut()
	{
		if(mDebugLog) Log.d(TAG, "signOut()");
		Games.signOut(mGoogleApiClient);
	}

	public void onActivityResult( int requestCode, int responseCode, Intent intent )
	{
		if(mDebugLog) Log.d(TAG, "onActivityResult() " + requestCode + " " + responseCode);
		if (requestCode != RC_SIGN_IN)
			return;
		if (responseCode == Activity.RESULT_OK)
			mGoogleApiClient.connect();
		else
			signInFailed(new SignInFailureReason(ConnectionResult.CANCELED, responseCode));
	}

	@Override
	public void onConnected( Bundle connectionHint )
	{
		if(mDebugLog) Log.d(TAG, "onConnected()");
		mInvitationId = connectionHint == null ? null : connectionHint.getString(Games.EXTRA_INVITATION);
		mSignInFailureReason = null;
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed( ConnectionResult result )
	{
		if (result.hasResolution())
		{
			try
			{
				// the player signs in or consents there; the result comes back through onActivityResult
				result.startResolutionForResult(mActivity, RC_SIGN_IN);
				return;
			}
			catch (IntentSender.SendIntentException e)
			{
				// its activity is gone: the sign-in fails
			}
		}
		signInFailed(new SignInFailureReason(result.getErrorCode(), NO_ACTIVITY_RESULT_CODE));
	}

	void signInFailed( SignInFailureReason reason )
	{
		if(mDebugLog) Log.d(TAG, "Sign In Failed " + reason);
		mSignInFailureReason = reason;
		mGoogleApiClient.disconnect();
		mListener.onSignInFailed();
	}

	public boolean hasSignInError()
	{
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError()
	{
		return mSignInFailureReason;
	}

	/** The invitation handed in when the client connected, null when none. */
	public String getInvitationId()
	{
		return mInvitationId;
	}

	public AlertDialog makeSimpleDialog( String message )
	{
		return makeSimpleDialog(null, message);
	}

	public AlertDialog makeSimpleDialog( String title, String message )
	{
		return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message).setNeutralButton(android.R.string.ok, null).create();
	}
}
