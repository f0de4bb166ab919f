/*
 * Fetches JSON from the news server over HttpURLConnection and maps it to ArticleSources or
 * HeadlineNews lists, downloading each headline's picture during the same call. Both fetch methods
 * go through readAnswer, which opens the URL through open, rejects any status but 200 and parses
 * the body that readText collects. open rewrites URLs on the fixed server address when the
 * newsapi.url property is set. Every call blocks on the network, so it must run off the main
 * thread. Each failure is logged and turned into an empty list instead of an exception.
 */
package com.pelbefen.newsheadlinesatoneplace.Extra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Requests the news server's sources and headlines and turns its JSON answers into lists.
 */
public class UtilHttp {

    private static final String LOG_TAG = UtilHttp.class.getName();

    /**
     * The news server's address in the URLs that the screens build. The system property
     * newsapi.url, when set, stands in its place.
     */
    private static final String NEWS_API_SERVER = "https://newsapi.org";

    /**
     * Returns the sources in the answer, numbered from 1, each with its sort orders as the JSON
     * array's text, for example ["top","latest"]. A failed request or an error answer gives an
     * empty list.
     */
    public static ArrayList<ArticleSources> fetchSourcesData(String url) {
        // The list is cleared in the catch, so an answer that breaks partway, for example when the
        // third source has no "country" key, gives no sources at all rather than the first two.
        ArrayList<ArticleSources> sources = new ArrayList<>();
        try {
            JSONArray array = readAnswer(url).getJSONArray("sources");
            for (int i = 0; i < array.length(); i++) {
                JSONObject source = array.getJSONObject(i);
                // getString throws JSONException for a missing key, which ends the whole fetch;
                // the list numbers follow the answer's order, so the first source gets 1.
                sources.add(new ArticleSources(i + 1, source.getString("name"), source.getString("id"),
                        source.getString("language"), source.getString("category"),
                        source.getString("description"), source.getString("country"),
                        source.getJSONArray("sortBysAvailable").toString(), source.getString("url")));
            }
        } catch (IOException | JSONException e) {
            Log.e(LOG_TAG, "Problem reading the sources from " + url, e);
            sources.clear();
        }
        return sources;
    }

    /**
     * Returns the headlines in the answer, numbered from 1, each with its picture, or none when it
     * has no urlToImage. A failed request or an error answer gives an empty list.
     */
    public static ArrayList<HeadlineNews> fetchHeadlineNewsData(String url) {
        ArrayList<HeadlineNews> headlines = new ArrayList<>();
        try {
            // Pictures are downloaded one at a time inside the loop, so the call takes one JSON
            // request plus one request for each article that has an image.
            JSONArray array = readAnswer(url).getJSONArray("articles");
            for (int i = 0; i < array.length(); i++) {
                JSONObject article = array.getJSONObject(i);
                String image = optText(article, "urlToImage");
                // title and url are read with getString and must be present; author, description,
                // publishedAt and urlToImage go through optText and may come out null.
                headlines.add(new HeadlineNews(String.valueOf(i + 1), optText(article, "author"),
                        article.getString("title"), optText(article, "description"),
                        article.getString("url"), image, optText(article, "publishedAt"),
                        fetchPicture(image)));
            }
        } catch (IOException | JSONException e) {
            Log.e(LOG_TAG, "Problem reading the headlines from " + url, e);
            headlines.clear();
        }
        return headlines;
    }

    /**
     * The server sends null for a field that it doesn't know, which optString would turn into
     * the text "null".
     */
    private static String optText(JSONObject object, String name) {
        // isNull is also true when the key is absent, so a missing field gives null as well, not
        // the empty text that optString returns for it.
        return object.isNull(name) ? null : object.optString(name);
    }

    /**
     * Gives null for a null or empty URL, for bytes that BitmapFactory can't decode, and for an
     * IOException, which is logged; a picture failure leaves the headline without a picture
     * instead of ending the fetch.
     */
    private static Bitmap fetchPicture(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            HttpURLConnection connection = open(url);
            try {
                return BitmapFactory.decodeStream(connection.getInputStream());
            } finally {
                // Runs only after decodeStream has read the whole stream, since the return value
                // is computed inside the try.
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Problem reading the picture " + url, e);
            return null;
        }
    }

    /**
     * GETs the url and returns its JSON answer. Any answer but 200 throws.
     */
    private static JSONObject readAnswer(String url) throws IOException, JSONException {
        HttpURLConnection connection = open(url);
        try {
            // getResponseCode sends the request, so a connection failure throws IOException here
            // and reaches the callers' catch.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // The error body, or empty text when there is none, goes into the exception
                // message that the fetch methods log.
                throw new IOException("Answer " + code + ": " + readText(connection.getErrorStream()));
            }
            // A body that isn't a JSON object throws JSONException, which the callers handle in
            // the same way as a network error.
            return new JSONObject(readText(connection.getInputStream()));
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        // With the property set, a URL made of NEWS_API_SERVER followed by /path becomes the
        // property's value followed by /path; URLs on other hosts, such as most pictures, are left
        // unchanged.
        String server = System.getProperty("newsapi.url");
        if (server != null && url.startsWith(NEWS_API_SERVER)) {
            url = server + url.substring(NEWS_API_SERVER.length());
        }
        return (HttpURLConnection) new URL(url).openConnection();
    }

    private static String readText(InputStream stream) throws IOException {
        // getErrorStream can be null when an error answer has no body.
        if (stream == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined back with '\n' whatever their original endings, which JSON
                // parsing ignores.
                text.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return text.toString();
    }
}
