/*
 * Checks that MenuItemView exposes its title and icon children under their layout ids and fills
 * them from attributes. A row in the heuon layout shows the split-tunnel title and the apps icon.
 * A row built in code with no attribute set has empty text and no drawable.
 */
package lumo.customview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import lumo.R;
import lumo.kanottob.heuon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuItemViewTest {
    @Test
    public void homeDrawerRowShowsItsIconAndTitleAttributes() {
        heuon home = Robolectric.buildActivity(heuon.class).setup().get();
        MenuItemView row = home.findViewById(R.id.hnlongbien);
        assertEquals(home.getString(R.string.menu_split_tunnel), row.title.getText().toString());
        assertSame(row.title, row.findViewById(R.id.menu_word));
        assertSame(row.icon, row.findViewById(R.id.menu_img));
        // getCreatedFromResId reports which drawable resource the icon was loaded from.
        assertEquals(R.drawable.ic_menu_apps, shadowOf(row.icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutAttributesTheRowIsBlank() {
        MenuItemView row = new MenuItemView(RuntimeEnvironment.getApplication(), null);
        assertEquals("", row.title.getText().toString());
        assertNull(row.icon.getDrawable());
    }
}
