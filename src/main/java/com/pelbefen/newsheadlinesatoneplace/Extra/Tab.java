package com.pelbefen.newsheadlinesatoneplace.Extra;

//Class to store the favourite tab details such as
/*name		(News Channel Name)
code	(News Channel Code)
sortBy	(Sort By)
tabOrder (Order of the tab)*/
public class Tab {

    private String mName, mCode, mSortBy;
    private int mTabOrder;

    /**
     * Code comes first and name last, which differs from the field order. Swapping the String
     * arguments still compiles.
     */
    public Tab(String Code, String SortBy, int TabOrder, String Name) {
        mCode = Code;
        mSortBy = SortBy;
        mTabOrder = TabOrder;
        mName = Name;
    }

    public String getmName() {
        return mName;
    }

    public String getmCode() {
        return mCode;
    }

    public int getmTabOrder() {
        return mTabOrder;
    }

    public String getmSortBy() {
        return mSortBy;
    }

}
