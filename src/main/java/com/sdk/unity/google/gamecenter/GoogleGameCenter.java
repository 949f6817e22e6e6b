/*
 * Bridges calls from Unity to Google Play Games services through one lazily created GameHelper,
 * keeping a shared instance that holds the activity, the name of the Unity object that receives
 * callbacks, and the helper. beginSignIn should run first: it creates the helper, sets it up with
 * a listener and connects. The achievement and leaderboard calls check isSignedIn, which returns
 * false while no helper exists. Sign-in outcomes and status checks are reported back to Unity
 * through UnitySendMessage to handlerName. signOut, getApiClient, showAlert, getInvitationId,
 * reconnectClient, hasSignInError and getSignInError use mHelper directly, so the helper must
 * already exist.
 */
package com.sdk.unity.google.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.unity3d.player.UnityPlayer;

public class GoogleGameCenter implements GameHelper.GameHelperListener
{
	// Singleton handler
	private static GoogleGameCenter _instance = null;
	private static final String TAG = "GoogleGameCenter";


	// class variables
	public Activity _activity;	

	public GameHelper.GameHelperListener gameHelperListener;
	/**
	 * Name of the Unity GameObject that every UnitySendMessage call targets; it stays empty until
	 * SetCallbackHandlerName is called.
	 */
	String handlerName = "";
	public GameHelper mHelper = null;
	/**
	 * Read only when getGameHelper constructs the helper, so calling setRequestedClients after
	 * that has no effect on the existing helper.
	 */
	public int mRequestedClients = CLIENT_GAMES;
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_ALL = 11;
	public boolean mDebugLog = BuildConfig.DEBUG;
	

	// Return Singleton instance
	public static GoogleGameCenter instance()
	{
		// Creates the instance on first request; every later call returns that same object.
		if ( _instance == null )
		{
			_instance = new GoogleGameCenter();
		}
		return _instance;
	}

	// Plumbing to set up the parent (UnityPlayerActivity) activity
	public void setContext( Activity activity )
	{
		_activity = activity;
	}

	public Activity getActivity()
	{
		// Prefers the activity given to setContext and falls back to Unity's current activity; the
		// result can be null, and ShowAchievements and ShowScore call methods on it without a
		// check.
		if (null != _activity)
			return _activity;
		if (null != UnityPlayer.currentActivity)
			return UnityPlayer.currentActivity;
		return null;
	}
	
	public void SetCallbackHandlerName( String name )
	{
		handlerName = name;
	}
	
	
	///////////////////////////////////////////////////////////////
	// Google Achievement 
	///////////////////////////////////////////////////////////////
	public void UnlockAchievement( String achievement_ID )	
	{
		if ( isSignedIn() )
			Games.Achievements.unlock( getApiClient(), achievement_ID );
	}

    public void ShowAchievements()
    {
    	// Uses request code 1, the same code ShowScore uses; the result arrives through
    	// onActivityResult, which passes it on to the helper.
    	if ( isSignedIn() )
    		getActivity().startActivityForResult( Games.Achievements.getAchievementsIntent(getApiClient()), 1 );
    	
    }
	
	
	///////////////////////////////////////////////////////////////
	// Google Leaderboard
	///////////////////////////////////////////////////////////////
	
	public void SubmitScore( String LEADERBOARD_ID , int score )
	{
		if ( isSignedIn() )
			Games.Leaderboards.submitScore( getApiClient(), LEADERBOARD_ID, score );
	}
	
	
	public void GethighScore()
	{
		if ( !isSignedIn() )
			return;
		 // Asks for up to 5 top scores with an empty leaderboard ID, forcing a reload rather than
		 // using cached data; the answer arrives asynchronously in the callback below.
		 PendingResult<Leaderboards.LoadScoresResult> results = Games.Leaderboards.loadTopScores( getApiClient(), "", 2, 0, 5, true);
         results.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() 
         {
            @Override
	        public void onResult(Leaderboards.LoadScoresResult result) {
        	    LeaderboardScoreBuffer mLeaderboardScoreBuffer = result.getScores();
        	    if ( mLeaderboardScoreBuffer.getCount() > 0 )
        	        mLeaderboardScoreBuffer.get(0);
        	    // The score buffer holds data that must be released after reading, so it is
        	    // released whether or not it held any entries.
        	    mLeaderboardScoreBuffer.release();
            }
        });		
	}

	
	
	public void ShowScore( String LEADERBOARD_ID )
	{
		if ( isSignedIn() )
			getActivity().startActivityForResult(
					Games.Leaderboards.getLeaderboardIntent(getApiClient(),LEADERBOARD_ID ), 1);
	}

	
	
	///////////////////////////////////////////////////////////////
	// GameHelper
	///////////////////////////////////////////////////////////////

	public GameHelper getGameHelper() 
	{
		// The helper is built once; later calls return the same object with its original clients
		// and activity.
		if (mHelper == null)
		{
            // Required to avoid "Can't create handler inside thread that has not called Looper.prepare()"
            if (Looper.myLooper() == null)
                Looper.prepare();
			
            
            mHelper = new GameHelper(getActivity(), mRequestedClients);
			
			// Copies the current debug flag at creation; enableDebugLog passes later changes on to
			// the helper.
			mHelper.enableDebugLog(mDebugLog);
		}
		return mHelper;
	}
    

	public void setRequestedClients(int requestedClients)
	{
		mRequestedClients = requestedClients;
	}


	///////////////////////////////////////////////////////////////
	// Sign in
	///////////////////////////////////////////////////////////////

	
	public void beginSignIn()
	{
        // Setup happens only on the first call; later calls skip straight to starting sign-in with
        // the helper and listener already in place.
        if (mHelper == null)
        {
        	// Forwards each sign-in outcome to Unity under handlerName, which is read when the
        	// callback fires, not when the listener is made.
        	gameHelperListener = new GameHelper.GameHelperListener()
        	{
	            @Override
	            public void onSignInSucceeded()
	            {
	            	if(mDebugLog) Log.i("google", "Sign In Succeed - Callback " + handlerName);
	        		UnityPlayer.UnitySendMessage(handlerName, "onSignInSucceededEventListener", "");

	            }
	
	            @Override
	            public void onSignInFailed()
	            {
	            	if(mDebugLog) Log.i("google", "Sign In Failed" );
	        		UnityPlayer.UnitySendMessage(handlerName, "onSignInFailedEventListener", "");
	            }        	
        	};
        	
        	
        	getGameHelper();
            // getGameHelper has just assigned mHelper, so it is non-null here.
            mHelper.setup(gameHelperListener);
        }

        beginUserInitiatedSignIn();
        if(mDebugLog) Log.i("google", "begining Sign In ()" );
    }

	public void beginUserInitiatedSignIn()
	{
		// Logs regardless of mDebugLog and does nothing else when no helper has been created yet.
		if (mHelper == null) 
		{
			Log.i("google", "GameHelper is NULL " + "  " );
			return;
		}
		// Marks this sign-in as started by the user before connecting.
		mHelper.beginUserInitiatedSignIn();
		mHelper.connect();
		
		if(mDebugLog) Log.i("google", "GameHelper beginUserInitiatedSignIn() " + "  " );		

	}

	///////////////////////////////////////////////////////////////
	// Activity Result
	///////////////////////////////////////////////////////////////
	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		if(mDebugLog) Log.i("google", "****   GoogleGameCenter.cs    onActivityResult Called   " + requestCode + "   " + responseCode );			
		// Passes activity results to the helper so it can act on results that belong to its
		// sign-in flow; without a helper the result is only logged.
		if (mHelper != null)
        {
			mHelper.onActivityResult(requestCode, responseCode, intent);
		}
	}
	
	///////////////////////////////////////////////////////////////
	// Others
	///////////////////////////////////////////////////////////////

	public GoogleApiClient getApiClient()
	{
		// Requires the helper to exist; every caller in this class first checks isSignedIn, which
		// is false without one.
		return mHelper.getApiClient();
		
	}

	public boolean isSignedIn()
	{
		boolean signedin = false;
		if (mHelper != null)
		{
    		// Notifies Unity on each check, before reading the state; with no helper nothing is
    		// sent and the result is false.
    		UnityPlayer.UnitySendMessage(handlerName, "isSignedInEventListener", "");
			signedin = mHelper.isSignedIn();
		}
		return signedin;
	}

	public void signOut()
	{
	    if(mDebugLog) Log.i("google", "GameHelper signingOut()" + "   " );
	    
		mHelper.signOut();
	}


    /** Shows a simple alert dialog. */
    public void showAlert(String message) 
    {
        mHelper.makeSimpleDialog(message).show();
    }

    /** Shows a simple alert dialog with a title. */
    public void showAlert(String title, String message) 
    {
        mHelper.makeSimpleDialog(title, message).show();
    }

    /** Enables debug logging */
    public void enableDebugLog(boolean enabled) 
    {
        // Kept so that a helper created later starts with this setting.
        mDebugLog = enabled;
        Log.d("google", "GoogleGameCenter.cs " + " Debugging Enabled");
        if (mHelper != null)
        {
            mHelper.enableDebugLog(enabled);
            Log.d("google", "GameHelper Debugging Enabled");
        }
    }
 

    public String getInvitationId() 
	{
		return mHelper.getInvitationId();
	}

    /** Reconnects the API client. */
    public void reconnectClient() 
    {
    	if(mDebugLog) Log.i("google", "GameHelper reconnectingClient()" + "   " );
        mHelper.reconnectClient();
    }

	public boolean hasSignInError()
	{
		if(mDebugLog) Log.i("google", "hasSignInError()" + "   " );	
		
		// Unity is notified before the error state is returned.
		UnityPlayer.UnitySendMessage(handlerName, "hasSignInErrorEventListener", "");	

		return mHelper.hasSignInError();

	}

	/**
	 * With debug logging on, the helper's error is fetched twice, once for the log and once for
	 * the return value.
	 */
	public GameHelper.SignInFailureReason getSignInError()
	{
		if(mDebugLog) Log.i("google", "getSignInErrorWithReason()" + "   " + mHelper.getSignInError());
        return mHelper.getSignInError();
	
	}

    /**
     * Sends the same Unity messages as the listener that beginSignIn installs.
     */
    @Override
    public void onSignInFailed()
    {
    	if(mDebugLog) Log.i("google", "Sign In Failed" );
		UnityPlayer.UnitySendMessage(handlerName, "onSignInFailedEventListener", "");
    }

    @Override
    public void onSignInSucceeded() 
    {

    	if(mDebugLog) Log.i("google", "Sign In Succeed" );
		UnityPlayer.UnitySendMessage(handlerName, "onSignInSucceededEventListener", "");

    }
    
 

	public GoogleGameCenter()
	{
	}
	
	
	/**
	 * Forwards the activity stop to the helper; it does nothing before the helper exists.
	 */
	public void StopGameHelper()
	{
		if ( mHelper != null )
		{
			mHelper.onStop();
		}
	}
	
	public void StartGameHelper()
	{
		if ( mHelper != null )
		{
			// Passes Unity's current activity, not the one given to setContext.
			mHelper.onStart( UnityPlayer.currentActivity );
		}
	}
}
