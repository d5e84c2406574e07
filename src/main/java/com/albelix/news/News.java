/*
 * Holds one news article and fills it from a JSON object returned by the server. The JSON
 * constructor reads each field in its own try block, so a missing or mistyped key leaves only that
 * field null and does not stop the rest. Relative image paths are joined to the server URL from
 * Preferences, which is read once per article, and the publish time is parsed as UTC. The CSS path
 * is worked out on demand from the stored default CSS URL and the current server URL.
 */
package com.albelix.news;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import io.realm.j_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class News {

    protected String defaultCssUrl;
    protected Long id;
    protected String shareSubject;
    protected String title;
    protected Date publishDate;
    protected String shareBody;
    protected String body;
    protected String url;
    protected String thumbImageUrl;
    protected String shortDesc;
    protected String imageUrl;
    protected String newsBaseUrl;
    /**
     * Null when the JSON lacked featuredImgAuto or held a value that is not a boolean.
     */
    Boolean featuredImageAuto;

    /**
     * Intent extra key under which a wrapped article is passed to the detail screen;
     * NewsDetailActivity looks it up by the same literal text.
     */
    public static final String PARCEL_KEY = "News_PARCEL_KEY";

    public News() {
    }

    public String getBody() {
        return body;
    }

    /**
     * Returns null when there is no default CSS URL; otherwise returns the result of j_2.i on the
     * current server URL and that CSS URL, read fresh on each call.
     */
    public String getCssPath() {
        String css = null;
        if (this.getDefaultCssUrl() != null) {
            css = j_2.i(Preferences.getServerUrl(App.instance), this.getDefaultCssUrl());
        } else {
            css = null;
        }
        return css;
    }

    public String getDefaultCssUrl() {
        return defaultCssUrl;
    }

    public Boolean getFeaturedImageAuto() {
        return featuredImageAuto;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNewsBaseUrl() {
        return newsBaseUrl;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public String getShareBody() {
        return shareBody;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDefaultCssUrl(String defaultCssUrl) {
        this.defaultCssUrl = defaultCssUrl;
    }

    public void setFeaturedImageAuto(Boolean featuredImageAuto) {
        this.featuredImageAuto = featuredImageAuto;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNewsBaseUrl(String newsBaseUrl) {
        this.newsBaseUrl = newsBaseUrl;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public void setShareBody(String shareBody) {
        this.shareBody = shareBody;
    }

    public void setShareSubject(String shareSubject) {
        this.shareSubject = shareSubject;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Each getter throws when its key is missing or has the wrong type, and each try swallows
     * that, so the field keeps its null default.
     */
    public News(final JSONObject jsonObject) {
        String string;
        try {
            this.setId(jsonObject.getLong("id"));
        } catch (Exception ex) {
        }
        try {
            this.setTitle(jsonObject.getString("title"));
        } catch (Exception ex2) {
        }
        try {
            this.setShortDesc(jsonObject.getString("shortDesc"));
        } catch (Exception ex3) {
        }
        try {
            this.setBody(jsonObject.getString("content"));
        } catch (Exception ex4) {
        }
        try {
            this.setUrl(jsonObject.getString("url"));
        } catch (Exception ex5) {
        }
        // string starts empty and serves as the empty prefix for an absolute thumbnail URL, before
        // it is reused for the publish date text.
        string = "";
        String serverUrl = Preferences.getServerUrl(App.instance);
        try {
            String s = jsonObject.getString("featuredImg");
            // Absolute image URLs are used as they are
            if (s.contains("http://") || s.contains("https://")) {
                serverUrl = "";
            }
            // Example: server URL S and a relative featuredImg P give S followed by P, while an
            // absolute value is kept unchanged because the prefix was cleared above.
            s = serverUrl + s;
            this.setImageUrl(s);
        } catch (Exception ex6) {
        }
        try {
            final String s2 = jsonObject.getString("featuredImgTmbUrl");
            // The thumbnail follows the same rule inline: it is prefixed with serverUrl as it
            // stands after the featured image step, or with the empty string when it is already
            // absolute.
            this.setThumbImageUrl((!s2.contains("http://") && !s2.contains("https://") ? serverUrl : string) + s2);
        } catch (Exception ex7) {
        }
        try {
            string = jsonObject.getString("publishOn");
            // Expects seconds precision and a literal trailing Z, read in UTC; text that fails to
            // parse leaves publishDate null after the stack trace is printed.
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date setPublishDate = null;
            try {
                setPublishDate = simpleDateFormat.parse(string);
            } catch (ParseException ex8) {
                ex8.printStackTrace();
            }
            this.setPublishDate(setPublishDate);
        } catch (Exception ex9) {
            ex9.printStackTrace();
        }
        try {
            this.setFeaturedImageAuto(jsonObject.getBoolean("featuredImgAuto"));
        } catch (Exception ex10) {
        }
        try {
            // Only the first sharing entry of type 1 supplies the subject and body. An entry
            // without an int type ends the search through the catch, so later entries are skipped.
            final JSONArray jsonArray = jsonObject.getJSONArray("sharing");
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                if (jsonObject2.getInt("type") == 1) {
                    this.setShareBody(jsonObject2.getString("body"));
                    this.setShareSubject(jsonObject2.getString("subject"));
                    break;
                }
            }
        } catch (Exception ex11) {
        }
    }
}
