/*
 * Fetches a URL's response text through the shared ConnectionManager and parses it into a
 * ContentList on the loader's worker thread. The list gets an optional "pageInfo" block and an
 * optional "content" array. Each array entry passes through parseItem, which dispatches on its
 * "type" field: "text" becomes an ArticleItem whose "leadMedia" is parsed again through parseItem,
 * "photo" becomes a PhotoItem, and any other type is dropped. An exception that reaches
 * loadInBackground makes the whole result null, while a Gson mapping failure inside one item only
 * drops that item.
 */
package com.drametor.cricviz.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.data.cms.ContentItem;
import com.drametor.cricviz.data.cms.ContentList;
import com.drametor.cricviz.data.cms.ContentPageInfo;
import com.drametor.cricviz.data.cms.news.ArticleItem;
import com.drametor.cricviz.data.cms.photo.PhotoItem;

import java.util.ArrayList;

public class CmsContentLoaderTask extends AsyncTaskLoader {
    private Context context;
    private String url;
    /**
     * One Gson instance serves every item and nested lead media of a load.
     */
    private Gson gson = new Gson();

    public CmsContentLoaderTask(Context context, Bundle params, String url) {
        super(context);
        this.context = context;
        this.url = url;
    }

    /**
     * Returns a ContentList, or null once anything in the fetch or parse throws; a missing
     * "pageInfo" or "content" key leaves that field of the list unset rather than failing.
     */
    @Override
    public Object loadInBackground() {
        ContentList list = null;
        try {
            list = new ContentList();
            final ConnectionManager cM = ConnectionManager.getInstance();
            String resultString = cM.getResultString(this.url);

            JsonParser jsonParser = new JsonParser();
            // getAsJsonObject throws when the top-level JSON is an array or a primitive, and the
            // catch turns that into a null result.
            JsonObject jsonObject = jsonParser.parse(resultString).getAsJsonObject();

            if (jsonObject.has("pageInfo")) {
                JsonObject jsonPageInfo = jsonObject.getAsJsonObject("pageInfo");

                ContentPageInfo pageInfo = new ContentPageInfo();

                // Each of the four counts is copied only when its key is present, so absent keys
                // keep ContentPageInfo's own field values.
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

                ArrayList<ContentItem> contentList = new ArrayList<ContentItem>();

                for (int i = 0; i < jsonArrayContent.size(); i++) {
                    // getAsJsonObject throws for an element that is not a JSON object, including a
                    // JSON null, so such an entry makes the whole load return null.
                    JsonObject item = jsonArrayContent.get(i).getAsJsonObject();

                    if (item == null) {
                        continue;
                    }

                    ContentItem contentItem = parseItem(item);

                    // Unknown types and items whose mapping failed come back null and are left
                    // out, so the list can be shorter than the array; entries typed text, video
                    // and photo give two items.
                    if (contentItem != null) {
                        contentList.add(contentItem);
                    }
                }
                list.content = contentList;
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    /**
     * Returns null when "type" is absent or is neither "text" nor "photo". A "type" value that
     * getAsString cannot convert throws here and reaches loadInBackground's catch.
     */
    private ContentItem parseItem(final JsonObject item) {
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
     * Maps the whole object to ArticleItem, then replaces leadMedia with parseItem's result for
     * that sub-object, so lead media gets the same type dispatch and may itself be an article. Any
     * exception, including one from the nested parse, discards the article.
     */
    private ContentItem parseArticle(final JsonObject jsonObject) {
        ContentItem articleItem = null;
        try {
            articleItem = gson.fromJson(jsonObject, ArticleItem.class);

            // When leadMedia is absent or JSON null, the field keeps whatever Gson set.
            if (jsonObject.has("leadMedia")) {
                if (!jsonObject.get("leadMedia").isJsonNull()) {
                    ((ArticleItem) articleItem).leadMedia = parseItem(jsonObject.get("leadMedia").getAsJsonObject());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            articleItem = null;
        }

        return articleItem;
    }

    /**
     * Returns null when Gson throws, and the caller then skips the item.
     */
    private <T> T parseAs(final JsonObject jsonObject, final Class<T> type) {
        T item = null;
        try {
            item = gson.fromJson(jsonObject, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }
}
