/*
 * Splits a live blog post body into an ordered list of render items by treating each HTML comment
 * as a widget placeholder and the text between comments as plain markdown. Widget comments carry
 * JSON whose placeholderId selects a MarkdownWidgetItem from the supplied SparseArray. A static
 * registry maps widget keys to widget classes, and getViewForWidget builds an instance
 * reflectively from a Context. getTagValues and the registry are independent; callers use the
 * widgetType from a render item as the key.
 */
package com.drametor.cricviz.markdown;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.drametor.cricviz.liveblog.liveblog.MarkdownRenderItem;
import com.drametor.cricviz.liveblog.liveblog.MarkdownWidgetItem;
import com.drametor.cricviz.markdown.widget.MarkdownPhotoWidget;
import com.drametor.cricviz.markdown.widget.MarkdownTwitterWidget;
import com.drametor.cricviz.markdown.widget.MarkdownWidgetInterface;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkdownUtils {
    private static final String TAG = MarkdownUtils.class.getSimpleName();

    /**
     * Non-greedy and DOTALL, so each comment ends at the first following "-->" and may span lines.
     */
    private static final Pattern commentPattern = Pattern.compile("<!--(.*?)-->", Pattern.DOTALL);
    /**
     * Filled by the static block below. The field's initializer runs first because it appears
     * earlier in the class.
     */
    private static HashMap<String, Class<? extends MarkdownWidgetInterface>> widgetClasses = new HashMap<>();


    public static boolean isWidgetSupported(String key) {
        return widgetClasses.containsKey(key);
    }

    /**
     * Creates the widget through the first declared constructor that takes exactly one parameter,
     * passing the context. Null is returned for an unknown key, when no such constructor exists,
     * or when construction throws.
     */
    public static MarkdownWidgetInterface getViewForWidget(Context context, String key) {

        MarkdownWidgetInterface widget = null;
        if (isWidgetSupported(key)) {
            try {
                final Class<? extends MarkdownWidgetInterface> aClass = widgetClasses.get(key);
                final Constructor<?>[] constructors = aClass.getDeclaredConstructors();

                for (Constructor<?> constructor : constructors) {
                    if (constructor.getParameterTypes().length == 1) {
                        widget = (MarkdownWidgetInterface) constructor.newInstance(context);
                        break;
                    }
                }
            } catch (Exception e) {

                widget = null;
            }
        }
        return widget;
    }

    static {
        widgetClasses.put(MarkdownTwitterWidget.WIDGET_CLASS, MarkdownTwitterWidget.class);
        widgetClasses.put(MarkdownPhotoWidget.WIDGET_CLASS, MarkdownPhotoWidget.class);
    }

    /**
     * Example: "Hi <!--{"type":"x","placeholderId":3}--> bye" yields text "Hi", a widget item with
     * widgetType "x" and widgets.get(3), and then text "bye".
     */
    public static ArrayList<MarkdownRenderItem> getTagValues(final String body, SparseArray<MarkdownWidgetItem> widgets) {
        final ArrayList<MarkdownRenderItem> renderItems = new ArrayList<>();

        Matcher matcher = commentPattern.matcher(body);

        int lastIndex = 0;
        boolean matchFound = false;
        while (matcher.find()) {

            // Text between the previous comment and this one becomes a type-1 item, trimmed, and
            // is dropped if nothing but whitespace remains.
            if (lastIndex != matcher.start()) {
                final MarkdownRenderItem markdownRenderItem = new MarkdownRenderItem();
                // plain text block
                markdownRenderItem.type = 1;
                markdownRenderItem.content = body.substring(lastIndex, matcher.start()).trim();
                if (!markdownRenderItem.content.isEmpty()) {
                    renderItems.add(markdownRenderItem);
                }
            }


            // The pattern has one capturing group, so every match produces a widget item.
            if (matcher.groupCount() > 0) {
                final MarkdownRenderItem markdownRenderItem = new MarkdownRenderItem();
                // widget block
                markdownRenderItem.type = 2;

                markdownRenderItem.content = matcher.group(1);
                // Comment text that is not a JSON object, as in an ordinary comment, reads as an
                // empty one, the same as a widget comment with no fields.
                JsonElement element;
                try {
                    element = new JsonParser().parse(markdownRenderItem.content);
                } catch (JsonParseException e) {
                    element = null;
                }
                JsonObject o = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();

                // Without a placeholderId, key 0 is looked up in the widget array.
                int placeholderId = 0;

                if (o.has("placeholderId")) {
                    placeholderId = o.get("placeholderId").getAsInt();
                }

                if (o.has("type")) {
                    markdownRenderItem.widgetType = o.get("type").getAsString();
                }

                MarkdownWidgetItem widgetItem = widgets != null ? widgets.get(placeholderId) : null;

                if (widgetItem != null) {
                    markdownRenderItem.widgetItem = widgetItem;
                    markdownRenderItem.id = widgetItem.id;
                }

                renderItems.add(markdownRenderItem);
            }

            lastIndex = matcher.end();
            matchFound = true;
        }

        // A body with no comments becomes one text item holding the whole body, untrimmed, even
        // when it is empty.
        if (!matchFound) {
            final MarkdownRenderItem markdownRenderItem = new MarkdownRenderItem();
            markdownRenderItem.type = 1;
            markdownRenderItem.content = body;
            renderItems.add(markdownRenderItem);
        } else if (lastIndex < body.length()) {
            final MarkdownRenderItem markdownRenderItem = new MarkdownRenderItem();
            markdownRenderItem.type = 1;
            markdownRenderItem.content = body.substring(lastIndex, body.length()).trim();
            if (!markdownRenderItem.content.isEmpty()) {
                renderItems.add(markdownRenderItem);
            }
        }


        return renderItems;
    }
}
