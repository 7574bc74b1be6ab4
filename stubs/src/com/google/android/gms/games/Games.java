// Stand-in for Google Play Games' entry class that lets the SDK's code run (no service behind it): leaderboard
// and achievement screens are plain Intents; submitted scores (best per board) and unlocked achievements are
// kept in memory, where a test may read them. The player id is computed from the account a test or the example sets.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("games");

    private Games() {
    }

    public static void signOut(GoogleApiClient client) {
    }

    public static final class Players {
        private static String account;

        /** The Google account that the connected client plays as; null: none. */
        public static synchronized void setAccount(String name) {
            account = name;
        }

        /** The connected client's player id, computed from the account; null without one. */
        public static synchronized String getCurrentPlayerId(GoogleApiClient client) {
            return client.isConnected() && account != null ? "g" + Integer.toHexString(account.hashCode()) : null;
        }
    }

    public static final class Leaderboards {
        private static final Map<String, Long> SCORES = new HashMap<String, Long>();

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("games.SHOW_ALL_LEADERBOARDS");
        }

        public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long best = SCORES.get(leaderboardId);
            if (best == null || score > best) {
                SCORES.put(leaderboardId, score);
            }
        }

        /** The best score submitted to leaderboardId, or null. */
        public static synchronized Long getScore(String leaderboardId) {
            return SCORES.get(leaderboardId);
        }
    }

    public static final class Achievements {
        private static final Set<String> UNLOCKED = new HashSet<String>();

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("games.SHOW_ACHIEVEMENTS");
        }

        public static synchronized void unlock(GoogleApiClient client, String achievementId) {
            UNLOCKED.add(achievementId);
        }

        public static synchronized boolean isUnlocked(String achievementId) {
            return UNLOCKED.contains(achievementId);
        }
    }
}
