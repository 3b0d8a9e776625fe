/*
 * Fetches a paged list of live blogs from the loader's URL and returns a PagedResult holding the
 * page info and one LiveBlogOverview per element of the content array. Each overview is mapped by
 * the inherited gson, then its header's lead media is parsed again through the inherited
 * parseItem. Any exception yields null instead of a partial result.
 */
package com.drametor.cricviz.loader;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.data.cms.ContentPageInfo;
import com.drametor.cricviz.data.cms.PagedResult;
import com.drametor.cricviz.liveblog.liveblog.LiveBlogOverview;

import java.util.ArrayList;

import timber.log.Timber;

public class LiveBlogsListLoader extends CmsLoader
{
    private static final String logTag = LiveBlogsListLoader.class.getSimpleName();

    public LiveBlogsListLoader(Context context, String url)
    {
        super(context, url);
    }

    @Override
    public Object loadInBackground()
    {
        PagedResult result = null;

        try
        {
            final ConnectionManager cm = ConnectionManager.getInstance();
            String resultString = cm.getResultString(url);

            JsonObject root = new JsonParser().parse(resultString).getAsJsonObject();

            result = new PagedResult();

            // A missing pageInfo or content key leaves that field unset rather than failing the
            // load.
            if (root.has("pageInfo"))
                result.pageInfo = gson.fromJson(root.get("pageInfo"), ContentPageInfo.class);

            if (root.has("content"))
            {
                JsonArray liveBlogsArray = root.getAsJsonArray("content");

                // The list is created before the loop, so an empty content array gives an empty
                // list rather than null.
                result.content = new ArrayList<LiveBlogOverview>();

                for(int i = 0, size = liveBlogsArray.size(); i < size; i++)
                {
                    JsonObject item = liveBlogsArray.get(i).getAsJsonObject();
                    LiveBlogOverview overview = gson.fromJson(item, LiveBlogOverview.class);

                    // Lead media needs its own parsing on top of the default mapping
                    if(overview.header != null)
                    {
                        if (item.has("header"))
                        {
                            JsonObject headerObj = item.get("header").getAsJsonObject();

                            if(headerObj.has("leadMedia") && headerObj.get("leadMedia").isJsonObject())
                                overview.header.leadMedia = parseItem(headerObj.get("leadMedia").getAsJsonObject());
                        }
                    }

                    ((ArrayList)result.content).add(overview);
                }
            }
        } catch (Exception e)
        {
            // Errors are logged at warning level and the whole result is discarded.
            Timber.w(e);
            result = null;
        }

        return result;
    }
}
