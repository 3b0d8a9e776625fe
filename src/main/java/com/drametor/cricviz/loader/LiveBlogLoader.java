/*
 * Fetches a live blog document from the loader's URL and turns it into a LiveBlogRoot of entries
 * and, for the object-shaped response, an overview with tags, references, status and a header.
 * loadInBackground picks the response shape from arrayFormat: either an object with optional
 * entries and overview keys, or a bare array of entries. Both paths feed parseEntries, which
 * builds each LiveBlogItem and its widgets keyed by placeholder id. A final pass then derives
 * renderWidgets from each entry's comment and widgets. Any exception during the fetch or parsing
 * discards the partial result, so callers get either a complete root or null.
 */
package com.drametor.cricviz.loader;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.data.cms.ContentReferenceItem;
import com.drametor.cricviz.data.cms.ContentTag;
import com.drametor.cricviz.data.cms.photo.PhotoItem;
import com.drametor.cricviz.liveblog.liveblog.LiveBlogHeader;
import com.drametor.cricviz.liveblog.liveblog.LiveBlogHeaderEvents;
import com.drametor.cricviz.liveblog.liveblog.LiveBlogIcon;
import com.drametor.cricviz.liveblog.liveblog.LiveBlogItem;
import com.drametor.cricviz.liveblog.liveblog.LiveBlogOverview;
import com.drametor.cricviz.liveblog.liveblog.LiveBlogRoot;
import com.drametor.cricviz.liveblog.liveblog.MarkdownWidgetItem;
import com.drametor.cricviz.markdown.MarkdownUtils;

import java.util.ArrayList;

import timber.log.Timber;

public class LiveBlogLoader extends CmsLoader
{
    /**
     * When true the response is expected to be a bare JSON array of entries with no overview; the
     * two-argument constructor leaves it false.
     */
    private boolean arrayFormat;

    /**
     * Gson instance used for the nested arrays and objects that map straight onto model classes:
     * tags, references, header events, icons and photo content.
     */
    Gson jsonMapper = new GsonBuilder().create();

    public LiveBlogLoader(Context context, String url)
    {
        super(context, url);
    }

    public LiveBlogLoader(Context context, String url, boolean arrayFormat)
    {
        this(context, url);

        this.arrayFormat = arrayFormat;
        jsonMapper = new GsonBuilder().create();
    }

    @Override
    public Object loadInBackground()
    {
        LiveBlogRoot root = null;

        try
        {
            String resultString = ConnectionManager.getInstance().getResultString(url);

            // root is created only after the fetch returns, so a fetch failure goes straight to
            // the catch block.
            root = new LiveBlogRoot();

            if (!arrayFormat)
            {
                JsonObject rootObject = new JsonParser().parse(resultString).getAsJsonObject();

                // An absent or JSON null entries key skips parseEntries, leaving root.entries as
                // LiveBlogRoot's constructor set it; the final pass guards against it being null.
                if(rootObject.has("entries") && !rootObject.get("entries").isJsonNull())
                    parseEntries(rootObject.get("entries").getAsJsonArray(), root);

                if (rootObject.has("overview"))
                {
                    JsonObject overviewObject = rootObject.getAsJsonObject("overview");

                    LiveBlogOverview overview = new LiveBlogOverview();

                    if (overviewObject.has("tags"))
                        overview.tags = jsonMapper.fromJson(overviewObject.get("tags"), ContentTag[].class);

                    if (overviewObject.has("references"))
                        overview.references = jsonMapper.fromJson(overviewObject.get("references"), ContentReferenceItem[].class);

                    if (overviewObject.has("status") && !overviewObject.get("status").isJsonNull())
                        overview.status = overviewObject.get("status").getAsString();

                    if(overviewObject.has("hotlinkUrl") && !overviewObject.get("hotlinkUrl").isJsonNull())
                        overview.hotlinkUrl = overviewObject.get("hotlinkUrl").getAsString();

                    // The overview is attached before the header is parsed, but if header parsing
                    // throws, the catch block still drops the whole root.
                    root.overview = overview;

                    if (overviewObject.has("header"))
                    {
                        JsonObject headerObject = overviewObject.get("header").getAsJsonObject();

                        LiveBlogHeader header = new LiveBlogHeader();

                        // Missing numeric header fields fall back to 0, and missing arrays or
                        // strings fall back to null. Title, the ids and updateTime are checked
                        // only for presence, so an explicit JSON null there makes the getter throw
                        // and the whole load returns null.
                        header.id = headerObject.has("id") ? headerObject.get("id").getAsInt() : 0;
                        header.liveBlogId = headerObject.has("liveBlogId") ? headerObject.get("liveBlogId").getAsInt() : 0;

                        header.headerEvents = headerObject.has("headerEvents")
                                ? jsonMapper.fromJson(headerObject.get("headerEvents"), LiveBlogHeaderEvents[].class)
                                : null;

                        header.keyEvents = headerObject.has("keyEvents")
                                ? jsonMapper.fromJson(headerObject.get("keyEvents"), LiveBlogHeaderEvents[].class)
                                : null;

                        header.title = headerObject.has("title") ? headerObject.get("title").getAsString() : null;

                        header.subtitle = (headerObject.has("subtitle") && !headerObject.get("subtitle").isJsonNull()) ? headerObject.get("subtitle").getAsString() : null;

                        header.updateTime = headerObject.has("updateTime") ? headerObject.get("updateTime").getAsLong() : 0;

                        header.description = (headerObject.has("description") && !headerObject.get("description").isJsonNull()) ? headerObject.get("description").getAsString() : null;

                        if(headerObject.has("leadMedia") && !headerObject.get("leadMedia").isJsonNull())
                        {
                            // Lead media goes through the inherited parseItem rather than through
                            // the Gson mapper.
                            header.leadMedia = parseItem(headerObject.get("leadMedia").getAsJsonObject());
                        }

                        overview.header = header;
                    }
                }
            } else
            {
                JsonArray entriesArray = new JsonParser().parse(resultString).getAsJsonArray();

                parseEntries(entriesArray, root);
            }
            
            // Runs after both parse paths, so entries from either response shape get
            // renderWidgets. Entries without a comment are left as parsed, and item.widgets may
            // still be null for entries that had no widgets key.
            if(root.entries != null)
            {
                for (LiveBlogItem item : root.entries)
                {
                    if (item.comment != null)
                    {
                        item.renderWidgets = MarkdownUtils.getTagValues(item.comment, item.widgets);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Fetch errors, JSON syntax errors and type errors all end here: the error is logged
            // and null is returned instead of a partly filled root.
            Timber.e(e);
            root = null;
        }

        return root;
    }

    /**
     * Replaces root.entries with a fresh list and appends one LiveBlogItem per array element, in
     * array order. Each element must be a JSON object, otherwise getAsJsonObject throws and the
     * whole load fails. Keys that are absent or JSON null leave the item's field at its default.
     */
    private void parseEntries(JsonArray entriesArray, LiveBlogRoot root)
    {
        root.entries = new ArrayList<>();

        for (int i = 0, size = entriesArray.size(); i < size; i++)
        {
            LiveBlogItem item = new LiveBlogItem();

            JsonObject entryObject = entriesArray.get(i).getAsJsonObject();

            if(entryObject.has("id") && !entryObject.get("id").isJsonNull())
                item.id = entryObject.get("id").getAsInt();

            if(entryObject.has("position") && !entryObject.get("position").isJsonNull())
                item.position = entryObject.get("position").getAsInt();

            if(entryObject.has("title") && !entryObject.get("title").isJsonNull())
                item.title = entryObject.get("title").getAsString();

            if(entryObject.has("subtitle") && !entryObject.get("subtitle").isJsonNull())
                item.subtitle = entryObject.get("subtitle").getAsString();

            if(entryObject.has("comment") && !entryObject.get("comment").isJsonNull())
                item.comment = entryObject.get("comment").getAsString();

            if(entryObject.has("updateTime") && !entryObject.get("updateTime").isJsonNull())
                item.updateTime = entryObject.get("updateTime").getAsLong();

            if(entryObject.has("timestamp") && !entryObject.get("timestamp").isJsonNull())
                item.timestamp = entryObject.get("timestamp").getAsLong();

            if(entryObject.has("icon") && !entryObject.get("icon").isJsonNull())
            {
                item.icon = jsonMapper.fromJson(entryObject.get("icon"), LiveBlogIcon.class);
            }

            // Widgets attached to the entry, keyed by the placeholder id used in its comment
            if(entryObject.has("widgets") && !entryObject.get("widgets").isJsonNull())
            {
                // A new map is made for each entry. SparseArray.put replaces on an equal key, so
                // two widgets with the same placeholderId leave only the later one. A widget
                // without placeholderId is stored under that field's default value.
                item.widgets = new SparseArray<>();

                JsonArray widgetsArray = entryObject.get("widgets").getAsJsonArray();

                for (int j = 0, widgetCount = widgetsArray.size(); j < widgetCount; j++)
                {
                    MarkdownWidgetItem widget = new MarkdownWidgetItem();

                    JsonObject widgetsObject = widgetsArray.get(j).getAsJsonObject();

                    if(widgetsObject.has("id") && !widgetsObject.get("id").isJsonNull())
                        widget.id = widgetsObject.get("id").getAsString();

                    if(widgetsObject.has("placeholderId") && !widgetsObject.get("placeholderId").isJsonNull())
                        widget.placeholderId = widgetsObject.get("placeholderId").getAsInt();

                    if(widgetsObject.has("widgetClass") && !widgetsObject.get("widgetClass").isJsonNull())
                        widget.widgetClass = widgetsObject.get("widgetClass").getAsString();

                    if(widgetsObject.has("type") && !widgetsObject.get("type").isJsonNull())
                        widget.type = widgetsObject.get("type").getAsString();

                    if(widgetsObject.has("html") && !widgetsObject.get("html").isJsonNull())
                        widget.html = widgetsObject.get("html").getAsString();

                    if(widgetsObject.has("text") && !widgetsObject.get("text").isJsonNull())
                        widget.text = widgetsObject.get("text").getAsString();

                    if(widgetsObject.has("author") && !widgetsObject.get("author").isJsonNull())
                        widget.author = widgetsObject.get("author").getAsString();

                    if (widgetsObject.has("content") && !widgetsObject.get("content").isJsonNull())
                    {
                        Timber.i("widget: " + widgetsObject.get("content"));

                        JsonElement contentObject = widgetsObject.get("content");

                        Object widgetObject = null;

                        // If widgetClass was absent or null, switching on a null String throws
                        // NullPointerException and the load fails. Only the photo widget class is
                        // mapped, to PhotoItem; any other class leaves widgetObject null while the
                        // widget's plain fields are still kept.
                        switch (widget.widgetClass)
                        {
                            case "com.drametor.cms.widget.impl.content.PhotoWidget":
                                widgetObject = jsonMapper.fromJson(contentObject, PhotoItem.class);
                                break;
                        }

                        widget.widgetObject = widgetObject;
                    }

                    item.widgets.put(widget.placeholderId, widget);
                }
            }

            // Items are added even when every field was missing, so the list length always matches
            // the array size.
            root.entries.add(item);
        }
    }
}
