package com.google.android.gms.games.leaderboard;

/** Stand-in for Play Games' LeaderboardScoreBuffer (play-services-games, not served): the raw scores loaded, best first. */
public class LeaderboardScoreBuffer
{
	private long[] mScores;

	LeaderboardScoreBuffer( long[] scores )
	{
		mScores = scores;
	}

	public long get( int index )
	{
		return mScores[index];
	}

	public int getCount()
	{
		return mScores.length;
	}

	/** Frees the loaded scores: the buffer holds none afterwards. */
	public void release()
	{
		mScores = new long[0];
	}
}
