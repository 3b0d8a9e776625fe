/*
 * Loads CMS JSON from a URL on a background loader thread and turns it into a paged ContentList
 * or, when built with singleItem, a single ContentItem. loadInBackground gets an OkHttp Response
 * through ConnectionManager with the normal cache type and reads its body. For a non-200 status it
 * returns a GenericResult holding that status, and otherwise it parses the JSON. Items are
 * dispatched on their "type" field by parseItem: "text" maps to ArticleItem with its lead media
 * parsed recursively, "photo" maps to PhotoItem, and anything else gives null. Once obtained, the
 * Response is closed in finally on every path.
 */
package com.drametor.cricviz.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.connection.GenericResult;
import com.drametor.cricviz.data.cms.ContentItem;
import com.drametor.cricviz.data.cms.ContentList;
import com.drametor.cricviz.data.cms.ContentPageInfo;
import com.drametor.cricviz.data.cms.news.ArticleItem;
import com.drametor.cricviz.data.cms.photo.PhotoItem;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.Response;

import timber.log.Timber;

public class CmsLoader extends AsyncTaskLoader {

    /**
     * url and gson are protected, so subclasses see the same target and Gson instance.
     */
    protected final String url;

    protected Gson gson = new Gson();
    /**
     * Stays false with the two-argument constructor, which selects the list form of the result.
     */
    private boolean singleItem;

    public CmsLoader(Context context, String url) {
        super(context);
        this.url = url;
    }

    public CmsLoader(Context context, String url, boolean singleItem) {
        this(context, url);
        this.singleItem = singleItem;
    }

    /**
     * The result is a GenericResult for a non-200 status, a ContentItem or null in single-item
     * mode, a ContentList otherwise, or null after any exception.
     */
    @Override
    public Object loadInBackground() {
        Response urlConnection = null;
        try {
            final ConnectionManager cM = ConnectionManager.getInstance();

            final ContentList list = new ContentList();
            urlConnection = cM.getUrlContent(url, ConnectionManager.cacheType.CACHE_TYPE_NORMAL);

            // The body is read before the status is checked, so an error response's body is
            // consumed too; an OkHttp body can be read only once, so nothing below reads it again.
            String resultString = urlConnection.body().string();

            // Status 404 gives GenericResult(ERROR_FAILED, 404), letting callers tell an HTTP error apart
            // from a parse failure, which returns null.
            if (urlConnection.code() != HttpURLConnection.HTTP_OK) {
                return new GenericResult(GenericResult.ERROR_FAILED, urlConnection.code());
            }

            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(resultString).getAsJsonObject();

            // The response is a single content item rather than a paged list
            if (singleItem) {
                // parseItem returns null for an unknown or missing type, so this mode can yield
                // null without any exception.
                return parseItem(jsonObject);
            }

            if (jsonObject.has("pageInfo")) {
                JsonObject jsonPageInfo = jsonObject.getAsJsonObject("pageInfo");

                ContentPageInfo pageInfo = new ContentPageInfo();

                // Each count is copied only when its key exists, so absent keys keep
                // ContentPageInfo's own field values.
                if (jsonPageInfo.has("page")) {
                    pageInfo.page = jsonPageInfo.get("page").getAsInt();
                }

                if (jsonPageInfo.has("numPages")) {
                    pageInfo.numPages = jsonPageInfo.get("numPages").getAsInt();
                }

                if (jsonPageInfo.has("pageSize")) {
                    pageInfo.pageSize = jsonPageInfo.get("pageSize").getAsInt();
                }

                if (jsonPageInfo.has("numEntries")) {
                    pageInfo.numEntries = jsonPageInfo.get("numEntries").getAsInt();
                }

                list.pageInfo = pageInfo;
            }


            if (jsonObject.has("content")) {
                JsonArray jsonArrayContent = jsonObject.getAsJsonArray("content");

                ArrayList<ContentItem> contentList = new ArrayList<>();

                for (int i = 0; i < jsonArrayContent.size(); i++) {
                    // A non-object element, including a JSON null, makes getAsJsonObject throw,
                    // which ends the whole load with null.
                    JsonObject item = jsonArrayContent.get(i).getAsJsonObject();

                    if (item == null) {
                        continue;
                    }

                    ContentItem contentItem = parseItem(item);

                    // Items of unknown type or failed mapping are skipped, so the list can be
                    // shorter than the array.
                    if (contentItem != null) {
                        contentList.add(contentItem);
                    }
                }
                list.content = contentList;
            }

            return list;
        } catch (Exception e) {
            Timber.e(e);
            return null;
        } finally {
            // This runs after every return above, including the GenericResult and single-item
            // ones; urlConnection is null only when getUrlContent itself threw.
            if (urlConnection != null) {
                urlConnection.close();
            }
        }
    }

    /**
     * Protected, so subclasses can reuse the type dispatch. A "type" value that getAsString cannot
     * convert throws to the caller instead of giving null.
     */
    protected ContentItem parseItem(final JsonObject item) {
        ContentItem contentItem = null;

        String contentType = null;

        if (item.has("type")) {
            contentType = item.get("type").getAsString();
        }

        if (contentType != null) {
            switch (contentType) {
                case "text":
                    contentItem = parseArticle(item);
                    break;
                case "photo":
                    contentItem = parseAs(item, PhotoItem.class);
                    break;
                default:
                    break;
            }
        }

        return contentItem;
    }


    /**
     * Maps the object to ArticleItem and then replaces leadMedia with parseItem's result for the
     * non-null "leadMedia" sub-object; any exception, including a nested one, gives null.
     */
    private ContentItem parseArticle(final JsonObject jsonObject) {
        ContentItem articleItem = null;
        try {
            articleItem = gson.fromJson(jsonObject, ArticleItem.class);

            if (jsonObject.has("leadMedia")) {
                if (!jsonObject.get("leadMedia").isJsonNull()) {
                    ((ArticleItem) articleItem).leadMedia = parseItem(jsonObject.get("leadMedia").getAsJsonObject());
                }
            }

        } catch (Exception e) {
            Timber.e(e);
            articleItem = null;
        }

        return articleItem;
    }

    /**
     * Logs and returns null when Gson throws, which the list loop treats as an item to skip.
     */
    private <T> T parseAs(final JsonObject jsonObject, final Class<T> type) {
        T item = null;
        try {
            item = gson.fromJson(jsonObject, type);
        } catch (Exception e) {
            Timber.e(e);
        }

        return item;
    }


}
