/*
 * Holds one news source's details: the constructor sets all of them and the getters only read them
 * back, so the values never change once the object is built.
 */
package com.pelbefen.newsheadlinesatoneplace.Extra;

//Class to store the article sources details such as
/*id	name	description	url (URL of the website)	category
      language	country	sortBysAvailable*/
public class ArticleSources {
    /**
     * Each text field is copied straight from its constructor argument with no checks, so any of
     * them may be null or empty.
     */
    private String _sourceID, _sourceName, _description, _category, _lang, _country, _url, _sortOrder;
    private int _serialNo;

    /**
     * The argument order differs from the field order: name comes before sourceID and url comes
     * last, so callers must pass values in exactly this sequence.
     */
    public ArticleSources(int serialNo, String name, String sourceID, String lang, String category, String description, String country, String sortOrder, String url) {
        _sourceName = name;
        _sourceID = sourceID;
        _category = category;
        _lang = lang;
        _description = description;
        _serialNo = serialNo;
        _country = country;
        _sortOrder = sortOrder;
        _url = url;
    }

    public String get_sourceID() {
        return _sourceID;
    }

    public String get_category() {
        return _category;
    }

    public String get_lang() {
        return _lang;
    }

    public String get_sourceName() {
        return _sourceName;
    }

    public String get_description() {
        return _description;
    }

    public int get_serialNo() {
        return _serialNo;
    }

    public String get_country() {
        return _country;
    }

    public String get_sortOrder() {
        return _sortOrder;
    }

    public String get_url() {
        return _url;
    }
}
