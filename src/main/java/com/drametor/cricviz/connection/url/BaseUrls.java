/*
 * Builds the request URLs for one tournament: subclasses supply the schedule, state, squads,
 * scoring, blog and news endpoints, while the shared helpers here build live-blog addresses and
 * query strings. The tournament id is held per instance, but scoreServerPrefix is static, so the
 * prefix set by the most recently constructed subclass applies to every instance.
 */
package com.drametor.cricviz.connection.url;

import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.util.UrlPair;

import java.util.Locale;

@SuppressWarnings("SameParameterValue")
public abstract class BaseUrls
{
	protected static final String TAG = "BaseUrls";
	protected static final String SERVER_API_VERSION = "2012";

	public static final String GLOBAL_SETTINGS_URL = "http://cdn.scoresapp.example/dynamic/data/app/a/settings.json";

	public static final String GAMES_URL = "http://data.scoresapp.example/mobile/v3/games";
	public static final String VIZ_INFO_URL = "http://data.scoresapp.example/mobile/v3/viz_info";

	public static final String GAMES_HISTORY_URL = "http://data.scoresapp.example/mobile/v3/history/";

	protected String tournamentId;
	/**
	 * Starts empty, so until a subclass constructor sets it, every URL built from it lacks the
	 * server part.
	 */
	protected static String scoreServerPrefix = "";

	public BaseUrls(String tournamentId)
	{
		this.tournamentId = tournamentId;
	}

	public abstract String getScheduleUrl();

	public abstract String getCurrentStateUrl(ScheduleMatch match);

	/**
	 * Joins the shared prefix, SERVER_API_VERSION and the tournament id with a slash between the
	 * last two, e.g. prefix + "2012/t1" for id "t1"; there is no trailing slash, so callers append
	 * "/file".
	 */
	public String getScoringPrefixFullUrl()
	{
		return scoreServerPrefix + SERVER_API_VERSION + "/" + tournamentId;
	}

	public String getTournamentId()
	{
		return tournamentId;
	}

	public abstract String getSquadsUrl();

	/**
	 * Returns the url query parameters for the matching news.
	 * 
	 * @param order
	 *            ascending or descending sort
	 * @param limit
	 *            result size
	 * @param offset
	 *            offset for paging
	 * @param withImages
	 *            return embedded images in result
	 * @param imageLimit
	 *            number of images to return per article
	 * @param fields
	 *            fields to return
	 * @param terms
	 *            categories to return
	 * @param type
	 *            type of articles to return
	 * @return the url parameters built from the given values
	 */
	public String getNewsUrl(String order, int limit, int offset,
			boolean withImages, int imageLimit, String fields, String terms,
			String type)
	{

		// Parameters are added in the order of the arguments; how they are joined and encoded is
		// left to UrlPair. withImages goes through addBoolToYesNo rather than as a raw boolean.
		UrlPair params = new UrlPair();
		params.add("order", order);
		params.add("limit", limit);
		params.add("offset", offset);
		params.addBoolToYesNo("withImages", withImages);
		params.add("imageLimit", imageLimit);
		params.add("fields", fields);
		params.add("terms", terms);
		params.add("type", type);

		return params.toString();
	}

	/**
	 * Builds the parameters for paged blog lists and returns only that parameter string, which
	 * subclasses append to their own base path.
	 */
	protected String getInternalBlogsUrl(int pageSize, int page, String tagNames)
	{
		UrlPair params = new UrlPair();
		params.add("pageSize", pageSize);
		params.add("page", page);
		params.add("tagNames", tagNames);

		return params.toString();
	}
		

	public abstract String getBlogsUrl(int pageSize, int page, String tagNames);

	public abstract String getScoringUrl(String competition, String matchTag);

	public String getPlayerStatsUrl(int playerId)
	{
		return String.format("", playerId);
	}

	public abstract String getPlayerPhotoUrl();

	public abstract String getPlayerBioUrl(int playerId);

	public String getLiveBlogListUrl(String matchTag)
	{
		return String.format("http://platform.scoresapp.example/liveblog/app/en/?pageSize=100&page=0&tagNames=MATCH:%s", matchTag);
	}

	public String getLiveBlogUrl(int blogId)
	{
		// Locale.UK fixes how %d formats the blog id, whatever the device locale is.
		return String.format(Locale.UK, "http://platform.scoresapp.example/liveblog/app/%d/en/?format=markdown",
				blogId);
	}

	public String getLiveBlogBelowUrls(int blogId, int belowId)
	{
		// belowId fills the second %d; both ids use Locale.UK formatting as in getLiveBlogUrl.
		return String.format(Locale.UK, "http://platform.scoresapp.example/liveblog/app/%d/en/below/%d/?format=markdown", blogId, belowId);
	}

	public String getLiveBlogIcon(String iconName)
	{
		return String.format("http://dynamic.scoresapp.example/dynamic/client/app/blogicons/%s", iconName);
	}

	public abstract String getAboutUrl();

	public abstract String getCmsNewsUrl(ScheduleMatch scheduleMatch, int page,
			int count);
}
