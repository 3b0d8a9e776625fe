/*
 * Collects query parameters in a HashMap and turns them into a query string that starts with "?",
 * joins pairs with "&" and URL-encodes values as UTF-8. Keys are not encoded, a repeated key keeps
 * its last value, and pair order follows the map rather than insertion order.
 */
package com.drametor.cricviz.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UrlPair {

    HashMap<String, String> params = new HashMap<>();

    public UrlPair(){}

    /**
     * Skips null and the text "null", and stores the value trimmed: " a b " becomes "a b", which
     * is written as a+b.
     */
    public void add(String key, String value){

        if (value != null && !value.trim().equals("null")){
            params.put(key,value.trim());
        }
    }

    public void add(String key, int value){
        params.put(key, String.valueOf(value));
    }

    public void addBoolToInt(String key, boolean value){
        params.put(key, value ? "1" : "0");
    }

    public void addBoolToYesNo(String key, boolean value){
        params.put(key, value ? "yes" : "no");
    }

    @Override
    public String toString() {

        String url = "?";

        try {
            boolean doneOnce = false;
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();

                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    url += (doneOnce ? "&" : "") + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                }
                doneOnce = true;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return url;
    }
}
