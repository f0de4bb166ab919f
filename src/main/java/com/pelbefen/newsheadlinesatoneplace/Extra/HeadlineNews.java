/*
 * Holds one headline's text details together with a ready-made Bitmap; the constructor sets them
 * and the getters only read them back.
 */
package com.pelbefen.newsheadlinesatoneplace.Extra;

import android.graphics.Bitmap;

//Class to store headline details such as
/*author	title	description	url	urlToImage	publishedAt */
public class HeadlineNews {
    /**
     * _image holds the image address as text, while _bitmapImage holds the picture itself; the two
     * are passed in separately, so nothing keeps them in step.
     */
    private String _serialNo,_author, _title, _description, _url, _image, _publishedDate;
    private Bitmap _bitmapImage;

    /**
     * The Bitmap reference is stored as given, so any later change to that Bitmap object shows
     * through get_bitmapImage.
     */
    public HeadlineNews(String serialNo,String author, String title, String description, String url, String image, String publishedDate, Bitmap bitmapInput) {
        _author = author;
        _title = title;
        _description = description;
        _url = url;
        _image = image;
        _publishedDate = publishedDate;
        _bitmapImage = bitmapInput;
        _serialNo = serialNo;
    }

    public String get_serialNo() {
        return _serialNo;
    }

    public String get_author() {
        return _author;
    }

    public String get_title() {
        return _title;
    }

    public String get_description() {
        return _description;
    }

    public String get_url() {
        return _url;
    }

    public String get_image() {
        return _image;
    }

    public String get_publishedDate() {
        return _publishedDate;
    }

    public Bitmap get_bitmapImage() {
        return _bitmapImage;
    }

}
