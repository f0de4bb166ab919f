/*
 * Runs UtilHttp's two fetch methods under Robolectric and checks only list sizes: one request must
 * yield two headlines, and each request the server answers with an error must yield an empty list
 * rather than throw.
 */
package com.pelbefen.newsheadlinesatoneplace;

import com.pelbefen.newsheadlinesatoneplace.Extra.UtilHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The news server's error answers reach the screens as empty lists. */
@RunWith(RobolectricTestRunner.class)
public class UtilHttpTest extends AppTestBase {

    @Test
    public void errorAnswersGiveEmptyLists() {
        // Every case appends different sortBy and source values to this base, so only those two
        // parameters change between requests.
        String articles = "https://newsapi.org/v1/articles?apiKey=KEY";
        assertEquals(2, UtilHttp.fetchHeadlineNewsData(articles + "&sortBy=latest&source=tech-daily").size());
        assertTrue(UtilHttp.fetchHeadlineNewsData(articles + "&sortBy=top&source=no-such-source").isEmpty());
        assertTrue(UtilHttp.fetchHeadlineNewsData(articles + "&sortBy=latest&source=bbc-sport").isEmpty());
        assertTrue(UtilHttp.fetchSourcesData("https://newsapi.org/v1/nothing-here").isEmpty());
    }
}
