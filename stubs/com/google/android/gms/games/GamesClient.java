/* Stand-in for Google Play games' GamesClient (no games server here): the leaderboard intent
 * carries the leaderboard's id, and a submitted score is logged. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

public class GamesClient {
    public static final String ACTION_VIEW_LEADERBOARD = "games.VIEW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    public Intent getLeaderboardIntent(final String pLeaderboardId) {
        return new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, pLeaderboardId);
    }

    public void submitScore(final String pLeaderboardId, final long pScore) {
        // Only logs; the real client submits the score.
        Log.i("GamesClient", "submitScore " + pLeaderboardId + " " + pScore);
    }
}
