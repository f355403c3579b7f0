/*
 * Covers Category's reserved home-section ids, its equality and hash, and its Parcel round trip.
 * Equality depends on the category id together with its Service, and the name plays no part. The
 * round trip must bring back both the category and the Service nested in it.
 */
package org.pritetix.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.utils.AppContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryTest {

    /**
     * Builds a Service with every field fixed except the id. Separate calls with the same id give
     * distinct instances, which Category still treats as the same service.
     */
    private static Service service(int id) {
        return new Service(id, "525", "s", "d", "ls", "name", "p", "RU", "region", "Russian", "ru-name", true,
                false, "nc", "RU", "ru", "al", "https://news.example/", false, true, true, true, true, true, true,
                true, "54", "https://news.example/p", false, "", false);
    }

    @Before
    public void setUp() {
        // Gives AppContext the Robolectric application before each test, for code under test that
        // reads it.
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeSectionsUseTheReservedIds() {
        // The home sections use fixed negative ids: -1001 for breaking news and -1002 for top
        // stories.
        assertEquals(-1001, Category.createBreakingNews().getId());
        assertEquals(-1002, Category.createTopStories().getId());
    }

    @Test
    public void sameIdIsOnlyEqualWithinOneService() {
        Category a = new Category(5, "Politics", service(54));
        assertEquals(a, new Category(5, "Other name", service(54)));
        // A null name hashes the same as a named category with the same id and service, so
        // hashCode ignores the name.
        assertEquals(a.hashCode(), new Category(5, null, service(54)).hashCode());
        // Same id 5 but service 55 is not equal, so the service takes part in equality.
        assertNotEquals(a, new Category(5, "Politics", service(55)));
        assertNotEquals(a, new Category(6, "Politics", service(54)));
    }

    @Test
    public void parcelRoundTripKeepsCategoryAndService() {
        Category a = new Category(5, "Politics", service(54));
        Parcel parcel = Parcel.obtain();
        // The Service travels inside the Category's parcel, as the service URL read back from b
        // shows.
        parcel.writeParcelable(a, 0);
        parcel.setDataPosition(0);
        Category b = parcel.readParcelable(Category.class.getClassLoader());
        parcel.recycle();
        assertEquals(a, b);
        assertEquals("Politics", b.getName());
        assertEquals("https://news.example/", b.getService().getServiceUrl());
    }
}
