/*
 * Concrete URL set for the generic content servers: scoring files come from the CDN prefix this
 * constructor writes into the shared static field, and current-state, player and news URLs come
 * from fixed content hosts.
 */
package com.drametor.cricviz.connection.url;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.data.globalsetttings.GlobalSettingsTournamentGame;
import com.drametor.cricviz.data.schedule.ScheduleMatch;

public class GenericUrls extends BaseUrls
{
	protected static final String BASE_URL = "http://data.scoresapp.example";
	protected static final String CONTENT_SERVER = BASE_URL + "/mobile/v3/";

	public GenericUrls(String tournamentId)
	{
		super(tournamentId);

		// Assigning the static prefix here changes it for every BaseUrls instance, including ones
		// built earlier.
		BaseUrls.scoreServerPrefix = "http://cdn.scoresapp.example/dynamic/data/core/cricket/";
	}

	@Override
	public String getScheduleUrl()
	{
		return scoreServerPrefix + SERVER_API_VERSION + "/" + tournamentId + "/matchSchedule2.js";
	}

	@Override
	public String getCurrentStateUrl(ScheduleMatch scheduleMatch)
	{
		String currentUrl = null;

		if (scheduleMatch != null)
		{
			// Looks up the match in the current tournament's settings by its schedule id; if
			// found, that game's id goes into the URL, otherwise the schedule id is used as is. A
			// null scheduleMatch gives null.
			GlobalSettingsTournamentGame match = CricvizApplication.getInstance().getCurrentTournament().getMatchesInfo().get(scheduleMatch.matchId.id);
			currentUrl = CONTENT_SERVER + "current/" + (match != null ? match.getId() : scheduleMatch.matchId.id);
		}

		return currentUrl;
	}

	@Override
	public String getSquadsUrl()
	{
		return getScoringPrefixFullUrl() + "/squads.js";
	}

	@Override
	public String getBlogsUrl(int pageSize, int page, String tagNames)
	{
		return "http://platform.scoresapp.example/content/app/news/en/" + super.getInternalBlogsUrl(pageSize, page, tagNames);
	}

	@Override
	public String getCmsNewsUrl(ScheduleMatch match, int page, int count)
	{
		// match must be non-null, since its matchId.name fills the tag; page and count fill the
		// two %d.
		return String.format("http://platform.scoresapp.example/content/app/news/en/"
				+ "?page=%d&pageSize=%d&tagNames=MATCH:%s", page, count, match.matchId.name);
	}

	@Override
	public String getScoringUrl(String competition, String matchTag)
	{
		// A null competition falls back to tournamentId, e.g. tournament "t1" and tag "m5" give
		// prefix + "2012/t1/m5/scoring.js".
		return String.format(scoreServerPrefix + SERVER_API_VERSION + "/%s/%s/scoring.js",
				(competition == null ? tournamentId : competition), matchTag);
	}

	@Override
	public String getPlayerPhotoUrl()
	{
		return "http://dynamic.scoresapp.example/dynamic/client/app/player-photos/";
	}

	@Override
	public String getPlayerBioUrl(int playerId)
	{
		return CONTENT_SERVER + "getPlayerData" + "?id=" + playerId;
	}

	@Override
	public String getAboutUrl()
	{
		return "about:blank";
	}
}
