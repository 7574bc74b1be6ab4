/*
 * Connects to Google Play Games and Google+ sign-in through one GoogleApiClient, exposing
 * leaderboards, achievements and the player id through a lazily created singleton. connect must be
 * called first: it stores the activity and the SsjjHaiWaiListener that the asynchronous connection
 * callbacks use. Results go to that listener as onCallback(0, …) for success and onCallback(1, …)
 * for failure. Every game operation checks that the client exists and is connected, and otherwise
 * does nothing. To finish a sign-in resolution, the host activity must forward its results to
 * onActivityResult.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.welvaren.net.SsjjHaiWaiListener;

public class GoogleGameService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static GoogleGameService mGoogleGameService = null;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Request codes for the leaderboard and achievement screens. onActivityResult ignores results
     * carrying them.
     */
    private final int REQUEST_ACHIEVEMENTS = 43991;
    private final int REQUEST_LEADERBOARD = 43992;
    /**
     * Public so the host can recognise the resolution result it needs to forward.
     */
    public static final int REQUEST_CODE_RESOLVE_ERR = 9002;
    /**
     * Same value as Activity.RESULT_OK (-1), compared against resultCode in onActivityResult.
     */
    public static final int RESULT_OK = -1;
    private Activity mActivity = null;
    private SsjjHaiWaiListener mSsjjHaiWaiListener = null;

    public GoogleGameService() {
    }

    /**
     * The lock is taken only while the instance is still null, so later calls return without
     * synchronising.
     */
    public static GoogleGameService getInstance() {
        if (mGoogleGameService == null) {
            synchronized (GoogleGameService.class) {
                if (mGoogleGameService == null) {
                    mGoogleGameService = new GoogleGameService();
                }
            }
        }
        return mGoogleGameService;
    }

    /**
     * Each call builds and connects a new client that replaces the previous one, which is
     * disconnected first. The outcome arrives later through onConnected or onConnectionFailed.
     */
    public void connect(Activity activity, SsjjHaiWaiListener listener) {
        // The activity is kept so that onConnectionFailed can launch the resolution UI on it
        // later.
        this.mActivity = activity;
        this.mSsjjHaiWaiListener = listener;
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        // Requests both the Plus login scope and the Games scope on the same client.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Does nothing while disconnected, so the caller gets no signal that the screen was not
     * opened.
     */
    public void showLeaderboards(Activity activity) {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), REQUEST_LEADERBOARD);
        }
    }

    public void showAchievements(Activity activity) {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEMENTS);
        }
    }

    public void unLockAchievement(Activity activity, String achievementId) {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Called without waiting for or checking the result.
            Games.Achievements.unlock(mGoogleApiClient, achievementId);
        }
    }

    public void submitLeaderboardScore(Activity activity, String leaderboardId, long score) {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardId, score);
        }
    }

    /**
     * Reports the state through the listener instead of returning it: 0 "connected" or 1 "not
     * connected". Nothing happens when no listener was set.
     */
    public void isConnect() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            if (mSsjjHaiWaiListener != null) {
                mSsjjHaiWaiListener.onCallback(0, "connected", null);
            }
        } else {
            if (mSsjjHaiWaiListener != null) {
                mSsjjHaiWaiListener.onCallback(1, "not connected", null);
            }
        }
    }

    /**
     * The signed-in player's id, or null while the client is missing or disconnected.
     */
    public String getCurrentPlayerId() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            return Games.Players.getCurrentPlayerId(mGoogleApiClient);
        }
        return null;
    }

    /**
     * Signs out of Games before disconnecting. The client object is kept and the listener is not
     * notified.
     */
    public void disconnect() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolvable failure (for example, sign-in required) launches the resolution on the
        // stored activity. Its outcome returns through onActivityResult with
        // REQUEST_CODE_RESOLVE_ERR.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(mActivity, REQUEST_CODE_RESOLVE_ERR);
            } catch (IntentSender.SendIntentException e) {
                if (mSsjjHaiWaiListener != null) {
                    mSsjjHaiWaiListener.onCallback(1, "connected failed", null);
                }
            }
        } else {
            if (mSsjjHaiWaiListener != null) {
                mSsjjHaiWaiListener.onCallback(1, "connected failed", null);
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (mSsjjHaiWaiListener != null) {
            mSsjjHaiWaiListener.onCallback(0, "connected success", null);
        }
    }

    /**
     * A suspension is reported with the same code and message as a failed connection.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        if (mSsjjHaiWaiListener != null) {
            mSsjjHaiWaiListener.onCallback(1, "connected failed", null);
        }
    }

    /**
     * Reconnects only after a successful resolution; a resolution that did not succeed is reported
     * as "connected failed". Other request codes (the leaderboard or achievement screens closing)
     * are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_RESOLVE_ERR && resultCode == RESULT_OK) {
            // Reconnects the same client built by connect. It calls the client directly, so it
            // assumes connect has already run.
            mGoogleApiClient.connect();
        } else if (requestCode == REQUEST_CODE_RESOLVE_ERR) {
            if (mSsjjHaiWaiListener != null) {
                mSsjjHaiWaiListener.onCallback(1, "connected failed", null);
            }
        }
    }
}
