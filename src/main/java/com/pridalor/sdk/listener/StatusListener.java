/*
 * Callbacks given a game placement id on show and on dismissal.
 */
package com.pridalor.sdk.listener;

public interface StatusListener
{
	void onShown(String gamePlacementId);

	void onDismissed(String gamePlacementId);
}
